// Stand-in for ExoPlayer's track selection array (not served): the stand-in player reports none.
package com.google.android.exoplayer2.g;

public final class g {
}
