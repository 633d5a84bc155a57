// Stand-in for ExoPlayer's player view (not served): a plain frame that draws nothing and has no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.p;

public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseController(boolean useController) {
    }

    public void setPlayer(p player) {
    }
}
