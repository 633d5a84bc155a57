// Stand-in for ExoPlayer's adaptive track selection (not served): only its factory is named.
package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.h.k;

public final class a_2 {
    public static class a_3 implements f.a_2 {
        public a_3(k bandwidthMeter) {
        }
    }
}
