// Stand-in for the Play services cast framework's cast state listener (not served).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    /** The cast state changed; 4 is a connected device. */
    void a(int state);
}
