/*
 * Callbacks that IptvPlayer makes to its owner; onFirstReady fires once per IptvPlayer, and
 * onReady fires on every ready state.
 */
package org.zenrifen.iptv;

import com.google.android.exoplayer2.g.e_2;

import java.io.IOException;

public interface PlaybackListener {
    void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error);
    void onLoadError(IOException error);
    void onTracksChanged(e_2.a_2 mappedTrackInfo);
    void onFirstReady();
    void onReady();
    void onBuffering();
}
