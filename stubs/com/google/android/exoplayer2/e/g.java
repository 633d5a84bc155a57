// Stand-in for ExoPlayer's media source (not served): the URI and the data source factory the player opens it through.
package com.google.android.exoplayer2.e;

import android.net.Uri;

import com.google.android.exoplayer2.h.f;

import java.io.IOException;

public abstract class g {
    public final Uri uri;
    public final f.a_2 dataSourceFactory;

    protected g(Uri uri, f.a_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** A load of the URI failed: a source built with an event listener tells it. */
    public void reportLoadError(IOException error) {
    }
}
