// Stand-in for Play services' obfuscated com.google.android.gms.d.d_2 (not served): an unchecked
// exception that wraps the cause it is given.
package com.google.android.gms.d;

public class d_2 extends RuntimeException {
    public d_2(Exception cause) {
        super(cause);
    }
}
