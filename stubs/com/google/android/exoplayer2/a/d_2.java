// Stand-in for ExoPlayer's audio renderer event listener (not served).
package com.google.android.exoplayer2.a;

import com.google.android.exoplayer2.Format;

public interface d_2 {
    void a(int audioSessionId);

    void c(com.google.android.exoplayer2.b.d_2 counters);

    void b(Format format);

    void a(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void d(com.google.android.exoplayer2.b.d_2 counters);

    void b(String decoderName, long initializedTimestampMs, long initializationDurationMs);
}
