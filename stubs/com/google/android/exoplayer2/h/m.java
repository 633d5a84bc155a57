// Stand-in for ExoPlayer's default data source factory (not served): its sources are the given HTTP factory's.
package com.google.android.exoplayer2.h;

import android.content.Context;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class m implements f.a_2 {
    private final HttpDataSource.a_2 httpFactory;

    public m(Context context, k bandwidthMeter, HttpDataSource.a_2 httpFactory) {
        this.httpFactory = httpFactory;
    }

    @Override
    public f createDataSource() {
        return httpFactory.createDataSource();
    }
}
