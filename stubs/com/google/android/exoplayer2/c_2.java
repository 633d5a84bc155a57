// Stand-in for ExoPlayer's load control (not served): holds its buffer sizes; the stand-in player buffers nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.h.j;

public class c_2 {
    public c_2() {
    }

    public c_2(j allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
    }
}
