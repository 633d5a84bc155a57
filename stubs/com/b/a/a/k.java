// Stand-in for an Answers event type (com.b.a.a.k, not served; logged when a channel plays): two
// text attributes.
package com.b.a.a;

public class k {
    private String a;
    private String c;

    public k a(String value) {
        a = value;
        return this;
    }

    public k c(String value) {
        c = value;
        return this;
    }

    @Override
    public String toString() {
        return "k: " + c + ", " + a;
    }
}
