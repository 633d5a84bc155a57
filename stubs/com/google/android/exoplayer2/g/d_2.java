// Stand-in for ExoPlayer's fixed track selection (not served): only its factory is named.
package com.google.android.exoplayer2.g;

public final class d_2 {
    public static class a_2 implements f.a_2 {
    }
}
