// Stand-in for ExoPlayer's HLS media source (not served).
package com.google.android.exoplayer2.e.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.a_2;
import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.h.f;

public class e_2 extends g {
    public e_2(Uri uri, f.a_2 dataSourceFactory, Handler eventHandler, a_2 eventListener) {
        super(uri, dataSourceFactory);
    }
}
