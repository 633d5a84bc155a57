// Stand-in for an Answers event type (com.b.a.a.ac, not served; logged when a list is shared): two
// text attributes.
package com.b.a.a;

public class ac {
    private String a;
    private String b;

    public ac a(String value) {
        a = value;
        return this;
    }

    public ac b(String value) {
        b = value;
        return this;
    }

    @Override
    public String toString() {
        return "ac: " + a + ", " + b;
    }
}
