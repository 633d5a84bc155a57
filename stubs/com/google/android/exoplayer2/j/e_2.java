// Stand-in for ExoPlayer's video renderer event listener (not served).
package com.google.android.exoplayer2.j;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

public interface e_2 {
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void a(Surface surface);

    void a(int droppedFrameCount, long elapsedMs);

    void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void a(Format format);

    void a(com.google.android.exoplayer2.b.d_2 counters);

    void b(com.google.android.exoplayer2.b.d_2 counters);
}
