// Stand-in for ExoPlayer's media format (not served): the mime type the response named; -1 or null where unknown.
package com.google.android.exoplayer2;

public final class Format {
    public final String f;
    public final int b = -1;
    public final int j = -1;
    public final int k = -1;
    public final float l = -1f;
    public final int q = -1;
    public final String x = null;

    public Format(String f) {
        this.f = f;
    }
}
