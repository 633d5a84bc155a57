package org.zenrifen.streamin.cast;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.cast.framework.CastContext;
import com.iheartradio.m3u8.data.TrackData;

/**
 * Hands the track in the "media" extra to the cast session, then closes.
 */
public class GhostCastActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackData track = (TrackData) getIntent().getSerializableExtra("media");
        CastContext.getSharedInstance(this).loadMedia(track);
        finish();
    }
}
