// Stand-in for ExoPlayer's player interface and its event listener (not served).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.e.l;
import com.google.android.exoplayer2.g.g;

public interface e_2 {
    /** The renderer type at that index (2 is video). */
    int a(int index);

    interface a_2 {
        void a();

        void a(q timeline, Object manifest);

        void a(boolean playWhenReady, int playbackState);

        void a(ExoPlaybackException error);

        void a(l trackGroups, g trackSelections);

        void a(boolean isLoading);
    }
}
