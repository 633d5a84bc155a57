// Stand-in for ExoPlayer's timeline (not served): the stand-in player reports none.
package com.google.android.exoplayer2;

public abstract class q {
    public abstract int b();

    public abstract int c();

    public abstract void a(int index, a_2 period);

    public abstract void a(int index, b_2 window);

    public static class a_2 {
        public long a() {
            return -9223372036854775807L;
        }
    }

    public static class b_2 {
        public boolean d;
        public boolean e;

        public long b() {
            return -9223372036854775807L;
        }
    }
}
