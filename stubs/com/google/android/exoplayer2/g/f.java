// Stand-in for ExoPlayer's track selection (not served): only its factory type is named.
package com.google.android.exoplayer2.g;

public interface f {
    interface a_2 {
    }
}
