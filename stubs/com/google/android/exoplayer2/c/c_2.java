// Stand-in for ExoPlayer's extractors factory (not served): nothing is extracted.
package com.google.android.exoplayer2.c;

public final class c_2 {
}
