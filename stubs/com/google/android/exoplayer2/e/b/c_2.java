// Stand-in for ExoPlayer's DASH media source (not served).
package com.google.android.exoplayer2.e.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.a_2;
import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.h.f;

public class c_2 extends g {
    public c_2(Uri uri, f.a_2 manifestDataSourceFactory, com.google.android.exoplayer2.e.b.f.a_2 chunkSourceFactory, Handler eventHandler, a_2 eventListener) {
        // Listener dropped: load errors reach no one, unlike ExoPlayer's DASH source, which
        // reports them.
        super(uri, manifestDataSourceFactory);
    }
}
