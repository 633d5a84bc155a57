// Stand-in for ExoPlayer's player factory (not served).
package com.google.android.exoplayer2;

import android.content.Context;

public final class f_2 {
    public static p a(Context context, com.google.android.exoplayer2.g.c_2 trackSelector, c_2 loadControl, Object drm, int extensionMode) {
        return new p();
    }
}
