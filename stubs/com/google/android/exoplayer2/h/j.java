// Stand-in for ExoPlayer's buffer allocator (not served): nothing is allocated.
package com.google.android.exoplayer2.h;

public class j {
    public j(boolean trimOnReset, int individualAllocationSize) {
    }
}
