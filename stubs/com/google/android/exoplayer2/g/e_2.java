// Stand-in for ExoPlayer's mapping track selector (not served): the stand-in player maps no tracks.
package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.e.l;

public class e_2 {
    /** The mapped track info; null, as no tracks are mapped. */
    public a_2 a() {
        return null;
    }

    /** Overrides the selection of a renderer; nothing is rendered, so it is not kept. */
    public void a(int rendererIndex, l trackGroups, b_2 override) {
    }

    public abstract static class a_2 {
        public int a;

        public abstract l a(int rendererIndex);

        public abstract int a(int x, int rendererIndex, boolean y);
    }

    public static class b_2 {
        public b_2(f.a_2 factory, int groupIndex, int trackIndex) {
        }
    }
}
