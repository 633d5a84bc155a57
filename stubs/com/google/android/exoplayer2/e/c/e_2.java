// Stand-in for ExoPlayer's HLS media source (not served).
package com.google.android.exoplayer2.e.c;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.e.a_2;
import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.h.f;

import java.io.IOException;

public class e_2 extends g {
    private final a_2 eventListener;

    public e_2(Uri uri, f.a_2 dataSourceFactory, Handler eventHandler, a_2 eventListener) {
        super(uri, dataSourceFactory);
        this.eventListener = eventListener;
    }

    /** Reported as a failed media load (data type 1) of the playlist's stream. */
    @Override
    public void reportLoadError(IOException error) {
        if (eventListener != null)
            eventListener.a(null, 1, 2, null, 0, null, 0, 0, SystemClock.elapsedRealtime(), 0, 0, error, false);
    }
}
