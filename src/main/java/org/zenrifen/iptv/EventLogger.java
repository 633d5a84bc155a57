/*
 * Receives the callbacks it is registered for, logs most of them with the seconds elapsed since
 * construction, and forwards playback state, player errors, load errors and track changes to a
 * PlayerEventSink. On a track change it first fetches the current mapped info from the track
 * selector and runs BestTrackSelector on it, then passes that same info to the sink. It also keeps
 * text descriptions of the latest audio and video formats in two public fields, which
 * IptvPlayer.getDebugInfo reads.
 */
package org.zenrifen.iptv;

import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.e.l;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.h.i;
import com.google.android.exoplayer2.q;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

final class EventLogger implements com.google.android.exoplayer2.a.d_2, e_2.a_2, com.google.android.exoplayer2.e.a_2,
        com.google.android.exoplayer2.e.e_2.a_2, com.google.android.exoplayer2.j.e_2 {
    /**
     * Shared by all instances: the US locale gives a dot as the decimal separator, with exactly
     * two fraction digits and no grouping, so 1234.5 prints as 1234.50.
     */
    private static final NumberFormat timeFormat = NumberFormat.getInstance(Locale.US);
    static {
        timeFormat.setMinimumFractionDigits(2);
        timeFormat.setMaximumFractionDigits(2);
        timeFormat.setGroupingUsed(false);
    }
    /**
     * Receives the state, error, load-error and track callbacks; IptvPlayer passes itself here.
     */
    private final PlayerEventSink listener;

    /**
     * Allocated once and passed to every timeline lookup in the source-info callback, instead of a
     * new object per call.
     */
    private final q.b_2 window;
    private final q.a_2 period;
    /**
     * The baseline for every elapsed-time stamp in the log.
     */
    private final long startTimeMs;
    private BestTrackSelector bestTrackSelector;
    private com.google.android.exoplayer2.g.e_2 trackSelector;
    /**
     * Set by the audio and video format callbacks; a null format leaves just the prefix with a
     * trailing space.
     */
    public String audioDescription;
    public String videoDescription;

    public EventLogger(PlayerEventSink listener, com.google.android.exoplayer2.g.c_2 trackSelector, BestTrackSelector bestTrackSelector) {
        this.trackSelector = trackSelector;
        window = new q.b_2();
        period = new q.a_2();
        startTimeMs = SystemClock.elapsedRealtime();
        this.listener = listener;
        this.bestTrackSelector = bestTrackSelector;
    }

    /**
     * Maps each state number to one letter, the initial of idle, buffering, ready or ended as
     * listed in IptvPlayer; any other value prints as ?.
     */
    private static String getStateName(int state) {
        switch (state) {
            case 2:
                return "B";
            case 4:
                return "E";
            case 3:
                return "R";
            case 1:
                return "I";
            default:
                return "?";
        }
    }

    /**
     * Converts milliseconds to seconds as a float, so 1500 becomes 1.50; the single value
     * -9223372036854775807, which is Long.MIN_VALUE + 1, prints as ? instead.
     */
    private static String formatTime(long timeMs) {
        return timeMs == -9223372036854775807L ? "?" : timeFormat.format((float)timeMs / 1000.0F);
    }

    private String getElapsedTime() {
        return formatTime(SystemClock.elapsedRealtime() - this.startTimeMs);
    }

    @Override
    public void a() {
        Log.d("EventLogger", "positionDiscontinuity");
    }

    @Override
    public void a(q timeline, Object manifest) {
        // A null timeline is dropped without any log line.
        if (timeline == null) {
            return;
        }
        int periodCount = timeline.c();
        int windowCount = timeline.b();
        Log.d("EventLogger", "sourceInfo [periodCount=" + periodCount + ", windowCount=" + windowCount);

        int index;
        // At most three periods and three windows are listed, with ... marking any more, so a
        // timeline with 5 periods logs entries 0 to 2 and then ....
        for(index = 0; index < Math.min(periodCount, 3); ++index) {
            timeline.a(index, this.period);
            Log.d("EventLogger", "  period [" + formatTime(this.period.a()) + "]");
        }

        if (periodCount > 3) {
            Log.d("EventLogger", "  ...");
        }

        for(index = 0; index < Math.min(windowCount, 3); ++index) {
            timeline.a(index, this.window);
            Log.d("EventLogger", "  window [" + formatTime(this.window.b()) + ", " + this.window.d + ", " + this.window.e + "]");
        }

        if (windowCount > 3) {
            Log.d("EventLogger", "  ...");
        }

        Log.d("EventLogger", "]");
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Only the state reaches the sink; playWhenReady is logged but not forwarded.
        Log.d("EventLogger", "state [" + this.getElapsedTime() + ", " + playWhenReady + ", " + getStateName(playbackState) + "]");
        listener.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void a(com.google.android.exoplayer2.ExoPlaybackException error) {
        // The log shows only the cause, while the sink gets the whole exception.
        Log.e("EventLogger", "playerFailed [" + this.getElapsedTime() + "] " + error.getCause());
        listener.onPlayerError(error);
    }

    @Override
    public void a(l trackGroups, g trackSelections) {
        // Both arguments are ignored. The info is read from the track selector so that
        // BestTrackSelector and the sink work on the same object, and the override is applied
        // before the sink hears of the change.
        com.google.android.exoplayer2.g.e_2.a_2 mappedTrackInfo = trackSelector.a();
        bestTrackSelector.selectBestTrack(mappedTrackInfo);
        listener.onTrackInfo(mappedTrackInfo);
    }

    /**
     * Load starts are not logged.
     */
    @Override
    public void a(i dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
    }

    @Override
    public void a(i dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        // Completed and canceled loads are logged at warning level with only the data type.
        Log.w("EventLogger", "onLoadCompleted [" + this.getElapsedTime() + ", " + dataType + "]");
    }

    @Override
    public void a(i dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        // Handled the same way as the single-argument load error below: log it, then forward it to
        // the sink, where IptvPlayer schedules a retry.
        this.logInternalError("loadError", error);
        listener.onLoadError(error);
    }

    @Override
    public void b(i dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        Log.w("EventLogger", "onLoadCanceled [" + this.getElapsedTime() + ", " + dataType + "]");
    }

    @Override
    public void a(IOException error) {
        this.logInternalError("loadError", error);
        listener.onLoadError(error);
    }

    @Override
    public void a(int audioSessionId) {
        Log.d("EventLogger", "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void c(com.google.android.exoplayer2.b.d_2 counters) {
        Log.d("EventLogger", "audioEnabled [" + this.getElapsedTime() + "]");
    }

    @Override
    public void b(Format format) {
        this.audioDescription = "audio " + getFormatString(format);
        Log.d("EventLogger", "audioFormatChanged [" + this.getElapsedTime() + ", " + this.audioDescription + "]");
    }

    @Override
    public void a(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Logged at error level with no exception, so no stack trace is printed.
        this.logInternalError("audioTrackUnderrun [" + bufferSize + ", " + bufferSizeMs + ", " + elapsedSinceLastFeedMs + "]", null);
    }

    @Override
    public void d(com.google.android.exoplayer2.b.d_2 counters) {
        Log.d("EventLogger", "audioDisabled [" + this.getElapsedTime() + "]");
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d("EventLogger", "onVideoSizeChanged [" + width + "x" + height + " " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void a(Surface surface) {
    }

    @Override
    public void a(int droppedFrameCount, long elapsedMs) {
        Log.d("EventLogger", "droppedFrames [" + this.getElapsedTime() + ", " + droppedFrameCount + "]");
    }

    @Override
    public void b(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d("EventLogger", "audioDecoderInitialized [" + this.getElapsedTime() + ", " + decoderName + "]");
    }

    @Override
    public void a(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d("EventLogger", "videoDecoderInitialized [" + this.getElapsedTime() + ", " + decoderName + "]");
    }

    @Override
    public void a(Format format) {
        this.videoDescription = "video " + getFormatString(format);
        Log.d("EventLogger", "videoFormatChanged [" + this.getElapsedTime() + ", " + this.videoDescription + "]");
    }

    @Override
    public void a(com.google.android.exoplayer2.b.d_2 counters) {
        Log.d("EventLogger", "videoEnabled [" + this.getElapsedTime() + "]");
    }

    @Override
    public void b(com.google.android.exoplayer2.b.d_2 counters) {
        Log.d("EventLogger", "videoDisabled [" + this.getElapsedTime() + "]");
    }

    @Override
    public void a(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        Log.w("EventLogger", "onDownstreamFormatChanged [" + this.getElapsedTime() + ", " + trackType + "]");
    }

    @Override
    public void a(boolean isLoading) {
        Log.d("EventLogger", "loading [" + isLoading + "]");
    }

    /**
     * Builds a space-separated summary, skipping each field that holds -1 and skipping x when it
     * is null. For example, f "A", b 800000, j 1280, k 720, l -1 and q 2 give "A brate=800000
     * 1280x720 stereo". The j and k pair is printed only when both are set.
     */
    private static String getFormatString(Format format) {
        if (format == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(format.f);
            if (format.b != -1) {
                builder.append(" brate=").append(format.b);
            }

            if (format.j != -1 && format.k != -1) {
                builder.append(" ").append(format.j).append("x").append(format.k);
            }

            if (format.l != -1.0F) {
                builder.append(" fps=").append(format.l);
            }

            // A q of 0 adds nothing, 1 adds mono, 2 adds stereo, and any other value except -1
            // adds advanced.
            if (format.q != -1) {
                switch(format.q) {
                    case 0:
                        break;
                    case 1:
                        builder.append(" mono");
                        break;
                    case 2:
                        builder.append(" stereo");
                        break;
                    default:
                        builder.append(" advanced");
                }
            }

            if (format.x != null) {
                builder.append(" ").append(format.x);
            }

            return builder.toString();
        }
    }

    /**
     * Passing e to Log.e appends its stack trace when e is not null.
     */
    private void logInternalError(String message, Exception e) {
        Log.e("EventLogger", "internalError [" + this.getElapsedTime() + ", " + message + "]", e);
    }

    /**
     * Implemented by IptvPlayer, which turns these calls into retries and PlaybackListener
     * callbacks.
     */
    public interface PlayerEventSink {
        void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error);
        void onTrackInfo(com.google.android.exoplayer2.g.e_2.a_2 trackInfo);
        void onLoadError(IOException error);
        void onPlaybackStateChanged(int playbackState);
    }
}
