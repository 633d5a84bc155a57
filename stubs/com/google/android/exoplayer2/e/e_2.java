// Stand-in for ExoPlayer's extractor media source (not served) and its error listener.
package com.google.android.exoplayer2.e;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.h.f;

import java.io.IOException;

public class e_2 extends g {
    private final a_2 eventListener;

    public e_2(Uri uri, f.a_2 dataSourceFactory, com.google.android.exoplayer2.c.c_2 extractorsFactory, Handler eventHandler, a_2 eventListener) {
        super(uri, dataSourceFactory);
        this.eventListener = eventListener;
    }

    @Override
    public void reportLoadError(IOException error) {
        // Runs on the caller's thread, whereas ExoPlayer posts this to the event handler.
        if (eventListener != null) eventListener.a(error);
    }

    public interface a_2 {
        void a(IOException error);
    }
}
