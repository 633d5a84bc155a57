// Stand-in for ExoPlayer's track group array (not served): the stand-in player reports no tracks.
package com.google.android.exoplayer2.e;

import com.google.android.exoplayer2.Format;

public abstract class l {
    public int b;

    public abstract Group a(int index);

    public abstract static class Group {
        public abstract Format a(int index);
    }
}
