// Stand-in for ExoPlayer's playback control view (not served): only its visibility listener is named.
package com.google.android.exoplayer2.ui;

public final class a_2 {
    public interface c_2 {
        void a(int visibility);
    }
}
