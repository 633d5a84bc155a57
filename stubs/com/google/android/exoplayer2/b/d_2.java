// Stand-in for ExoPlayer's decoder counters (not served): the stand-in player reports none.
package com.google.android.exoplayer2.b;

public final class d_2 {
}
