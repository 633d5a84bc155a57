// Stand-in for ExoPlayer's SmoothStreaming media source (not served).
package com.google.android.exoplayer2.e.d;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.h.f;

public class d_2 extends g {
    public d_2(Uri uri, f.a_2 manifestDataSourceFactory, com.google.android.exoplayer2.e.d.a_2.a_3 chunkSourceFactory, Handler eventHandler, com.google.android.exoplayer2.e.a_2 eventListener) {
        // Listener dropped: load errors reach no one, unlike ExoPlayer's SmoothStreaming source,
        // which reports them.
        super(uri, manifestDataSourceFactory);
    }
}
