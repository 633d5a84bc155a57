// Stand-in for ExoPlayer's default track selector (not served).
package com.google.android.exoplayer2.g;

public class c_2 extends e_2 {
    public c_2(f.a_2 trackSelectionFactory) {
    }
}
