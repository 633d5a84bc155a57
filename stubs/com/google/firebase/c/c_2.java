// Stand-in for Firebase's obfuscated com.google.firebase.c.c_2 (not served): an instance that the
// shared-list adapters fetch (a()) and keep, and never use.
package com.google.firebase.c;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }
}
