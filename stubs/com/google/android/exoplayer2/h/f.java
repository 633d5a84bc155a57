// Stand-in for ExoPlayer's data source (not served): opens a URI and closes it again.
package com.google.android.exoplayer2.h;

import android.net.Uri;

import java.io.IOException;

public interface f {
    /** Opens the URI and returns the content type it is served with (null if none). */
    String open(Uri uri) throws IOException;

    void close();

    interface a_2 {
        f createDataSource();
    }
}
