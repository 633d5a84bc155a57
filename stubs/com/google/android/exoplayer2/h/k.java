// Stand-in for ExoPlayer's bandwidth meter (not served): measures nothing.
package com.google.android.exoplayer2.h;

public class k {
}
