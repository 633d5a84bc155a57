// Stand-in for ExoPlayer's DASH chunk source (not served): only its factory is named.
package com.google.android.exoplayer2.e.b;

public final class f {
    public static class a_2 {
        public a_2(com.google.android.exoplayer2.h.f.a_2 dataSourceFactory) {
        }
    }
}
