// Stand-in for ExoPlayer's SmoothStreaming chunk source (not served): only its factory is named.
package com.google.android.exoplayer2.e.d;

public final class a_2 {
    public static class a_3 {
        public a_3(com.google.android.exoplayer2.h.f.a_2 dataSourceFactory) {
        }
    }
}
