// Stand-in for ExoPlayer's playback error (not served): carries the cause that stopped playback.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
