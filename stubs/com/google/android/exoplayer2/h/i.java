// Stand-in for ExoPlayer's data spec (not served): the stand-in player reports no loads.
package com.google.android.exoplayer2.h;

public final class i {
}
