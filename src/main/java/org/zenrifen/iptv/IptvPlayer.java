/*
 * Plays one URI, choosing a media source from its extension and building the player lazily in
 * preparePlayer with a buffer profile; EventLogger then reports back through PlayerEventSink.
 * Recovery means releasing and preparing again with the NORMAL profile. This happens on certain
 * player errors, on idle or ended states unless playbackFailed is set, and 5 seconds after a load
 * error or buffering state unless ready arrives first. Call preparePlayer after construction and
 * release when done.
 */
package org.zenrifen.iptv;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.e.c.e_2;
import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.h.f;
import com.google.android.exoplayer2.h.j;
import com.google.android.exoplayer2.h.k;
import com.google.android.exoplayer2.h.m;
import com.google.android.exoplayer2.h.o;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public class IptvPlayer implements com.google.android.exoplayer2.ui.a_2.c_2, EventLogger.PlayerEventSink {
    public enum BufferProfile {
        SLIM,
        NORMAL,
        FAT
    }

    /**
     * Static, so every IptvPlayer and every metered data source share one meter, which also feeds
     * the track selection factory.
     */
    private static final k bandwidthMeter = new k();
    private SimpleExoPlayerView playerView;
    private final String userAgent;
    private final Context context;
    private Surface surface;
    private g mediaSource;
    private p player;
    private com.google.android.exoplayer2.g.c_2 trackSelector;
    private final Handler eventHandler = new Handler();
    private EventLogger eventLogger;

    private final Handler retryHandler = new Handler();
    /**
     * True while a delayed retry is queued, so buffering states and load errors queue at most one
     * retry.
     */
    private boolean reloadPending;
    private boolean hasPrepared;
    private BestTrackSelector bestTrackSelector;
    /**
     * Set when an error is passed to the callback; it blocks the automatic restart on idle and
     * ended states until the ready state clears it.
     */
    private boolean playbackFailed;
    private final PlaybackListener callback;
    private f.a_2 mediaDataSourceFactory;
    private final Uri uri;
    private String forcedExtension = "";

    public IptvPlayer(Context context, SimpleExoPlayerView playerView, Uri uri, PlaybackListener callback) {

        this.context = context;
        // Must be computed before createDataSourceFactory, which reads userAgent through
        // createRawDataSourceFactory.
        this.userAgent = Util.a(context, "ExoPlayer");
        this.playerView = playerView;
        this.callback = callback;
        this.playerView.setUseController(false);
        this.playerView.requestFocus();
        this.mediaDataSourceFactory = this.createDataSourceFactory(true);
        this.uri = uri;

        // Checked on the whole string, so a URI ending a.m3u gets m3u8, but a.m3u8?k=1 does not
        // and falls back to the last path segment.
        if (uri.toString().endsWith("m3u8") || uri.toString().endsWith("m3u")) {
            forcedExtension = "m3u8";
        }

        this.mediaSource = this.createMediaSource(uri, forcedExtension);
    }

    private g createMediaSource(Uri uri, String forcedExtension) {
        // With a forced extension, the type is looked up from "." plus that extension, e.g.
        // ".m3u8"; otherwise the last path segment is passed whole, such as "live.ts".
        String extension = TextUtils.isEmpty(forcedExtension) ? uri.getLastPathSegment() : "." + forcedExtension;
        int type = Util.i(extension);

        // Types 0 and 1 get an unmetered factory as the first argument and the metered one wrapped
        // in a second object; types 2 and 3 use the metered factory directly; any other type
        // throws IllegalStateException.
        switch (type) {
            case 0:
                return new com.google.android.exoplayer2.e.b.c_2(uri, createDataSourceFactory(false),
                        new com.google.android.exoplayer2.e.b.f.a_2(this.mediaDataSourceFactory), eventHandler, eventLogger);
            case 2:
                return new e_2(uri, mediaDataSourceFactory, eventHandler, eventLogger);
            case 3:
                return new com.google.android.exoplayer2.e.e_2(uri, mediaDataSourceFactory,
                        new com.google.android.exoplayer2.c.c_2(), eventHandler, eventLogger);
            case 1:
                return new com.google.android.exoplayer2.e.d.d_2(uri, createDataSourceFactory(false),
                        new com.google.android.exoplayer2.e.d.a_2.a_3(this.mediaDataSourceFactory), eventHandler, eventLogger);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private f.a_2 createDataSourceFactory(boolean useBandwidthMeter) {
        if (context != null) {
            return new m(context,
                    useBandwidthMeter ? bandwidthMeter : null,
                    createRawDataSourceFactory(useBandwidthMeter));
        } else {
            throw new RuntimeException("missing context for datafactory");
        }
    }

    private HttpDataSource.a_2 createRawDataSourceFactory(boolean useBandwidthMeter) {
        return new o(userAgent, useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * Does nothing before the first preparePlayer or after release, since player is then null.
     * Otherwise the player is rebuilt from scratch with the NORMAL profile, whatever profile was
     * used before.
     */
    public void retryPlayback() {
        if (player != null && mediaSource != null) {
            release();
            preparePlayer(BufferProfile.NORMAL);
        }
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        Log.e("exo.IptvPlayer", "ExoPlaybackException: " + error.getCause());
        // these causes are recovered by restarting the player
        if (error.getCause() instanceof com.google.android.exoplayer2.e.b_2 ||
                error.getCause() instanceof ArrayIndexOutOfBoundsException) {
            retryPlayback();
            return;
        }
        // Other causes go to the owner, and playbackFailed then stops the idle and ended states
        // from restarting playback.
        callback.onPlayerError(error);
        playbackFailed = true;
    }

    @Override
    public void onTrackInfo(com.google.android.exoplayer2.g.e_2.a_2 trackInfo) {
        callback.onTracksChanged(trackInfo);
    }

    final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            reloadPending = false;
            retryPlayback();
        }
    };

    @Override
    public void onLoadError(IOException error) {
        callback.onLoadError(error);
        // Repeated load errors within the 5000 ms window share one queued retry instead of
        // stacking.
        if (!reloadPending) {
            reloadPending = true;
            retryHandler.postDelayed(retryRunnable, 5000);
        }
        reloadPending = true;
    }

    public void preparePlayer(BufferProfile bufferProfile) {
        // Everything up to the listener registration runs only when no player exists. A later call
        // with a live player only hands it mediaSource again, and its bufferProfile is ignored.
        if (player == null) {
            com.google.android.exoplayer2.g.a_2.a_3 trackSelectionFactory = new com.google.android.exoplayer2.g.a_2.a_3(bandwidthMeter);
            trackSelector = new com.google.android.exoplayer2.g.c_2(trackSelectionFactory);

            com.google.android.exoplayer2.c_2 loadControl = null;

            switch (bufferProfile) {
                case SLIM:
                    // The arithmetic gives 500, 30000, 250 and 500 for SLIM, and 30000, 60000,
                    // 5000 and 10000 for FAT.
                    loadControl = new com.google.android.exoplayer2.c_2(
                            new j(true, 6)
                            , 250 * 2, 250 * 60 * 2, 250, 250 * 2);
                    break;
                case NORMAL:
                    loadControl = new com.google.android.exoplayer2.c_2();
                    break;
                case FAT:
                    loadControl = new com.google.android.exoplayer2.c_2(
                            new j(
                                    true, 8
                            )
                            , 250 * 4 * 30, 250 * 4 * 60, 5000, 10000);
                    break;
            }

            player = f_2.a(context, trackSelector, loadControl, null, 1);
            // Built after the player because it queries the player for renderer types.
            bestTrackSelector = new BestTrackSelector(player, trackSelector, trackSelectionFactory);

            if (playerView != null) {
                playerView.setPlayer(player);
            } else {
                player.a(surface);
            }
            eventLogger = new EventLogger(this, trackSelector, bestTrackSelector);
            // Built again now that the logger exists, so load errors reach onLoadError.
            mediaSource = createMediaSource(uri, forcedExtension);
            player.a(true);

            // The casts pick which overload registers the logger, since EventLogger implements
            // several of the listener types.
            player.a((com.google.android.exoplayer2.e_2.a_2) eventLogger);
            player.a((com.google.android.exoplayer2.a.d_2) eventLogger);
            player.a((com.google.android.exoplayer2.j.e_2) eventLogger);
        }

        player.a(mediaSource);
    }

    public void release() {
        if (player != null) {
            // Cancels any queued retry so that it cannot rebuild a player after release.
            retryHandler.removeCallbacks(retryRunnable);
            player.c();
            player = null;
            trackSelector = null;
        }
    }


    // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case 3:
                playbackFailed = false;
                Log.d("exo.IptvPlayer", "STATE_READY");
                // hasPrepared is never reset, so onFirstReady fires once per IptvPlayer, even
                // across retries.
                if (!hasPrepared) {
                    this.callback.onFirstReady();
                    hasPrepared = true;
                }
                reloadPending = false;
                // Reaching ready within 5 s cancels the retry queued by buffering: buffering at 0
                // s and ready at 3 s keeps the player, while still buffering at 5 s rebuilds it.
                retryHandler.removeCallbacks(retryRunnable);
                this.callback.onReady();
                break;

            case 2:
                Log.d("exo.IptvPlayer", "STATE_BUFFERING");
                this.callback.onBuffering();
                if (!reloadPending) {
                    reloadPending = true;
                    retryHandler.postDelayed(retryRunnable, 5000);
                }
                reloadPending = true;
                break;

            case 1:
                Log.d("exo.IptvPlayer", "STATE_ENDED");
                if (!playbackFailed) {
                    retryPlayback();
                }
                break;

            case 4:
                Log.d("exo.IptvPlayer", "STATE_ENDED");
                if (!playbackFailed) {
                    retryPlayback();
                }
                break;
            default:
                Log.d("exo.IptvPlayer", "STATE_DEFAULT");
        }
    }

    /**
     * Returns null until a video format has been reported; the audio line reads not supported when
     * no audio format has, giving e.g. "not supported\nvideo ...".
     */
    public String getDebugInfo() {
        if (eventLogger.videoDescription == null) {
            return null;
        }
        return (eventLogger.audioDescription == null ? "not supported" :
                eventLogger.audioDescription) + "\n" + eventLogger.videoDescription;
    }
}
