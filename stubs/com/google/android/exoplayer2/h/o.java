// Stand-in for ExoPlayer's HTTP data source factory (not served): its sources send the given user agent.
package com.google.android.exoplayer2.h;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class o implements HttpDataSource.a_2 {
    private final String userAgent;

    public o(String userAgent, k bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new HttpDataSource(userAgent);
    }
}
