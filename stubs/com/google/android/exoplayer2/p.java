// Stand-in for ExoPlayer's simple player (not served). It renders nothing: preparing a source opens
// its URI through the source's data source factory on a background thread, then tells the listeners,
// on the main looper, buffering and then ready with a video Format named by the response; a failed
// load (an HTTP error carrying its response code) goes to the media source's event listener.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.e.g;
import com.google.android.exoplayer2.h.f;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class p implements e_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<e_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final List<com.google.android.exoplayer2.j.e_2> videoListeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private volatile boolean released;

    /** Its one renderer is a video renderer. */
    @Override
    public int a(int index) {
        return 2;
    }

    public void a(Surface surface) {
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void a(e_2.a_2 listener) {
        listeners.add(listener);
    }

    /** No audio is rendered, so audio events never come. */
    public void a(com.google.android.exoplayer2.a.d_2 listener) {
    }

    public void a(com.google.android.exoplayer2.j.e_2 listener) {
        videoListeners.add(listener);
    }

    public void a(g source) {
        handler.post(() -> changeState(2));
        new Thread(() -> {
            try {
                f dataSource = source.dataSourceFactory.createDataSource();
                String contentType = dataSource.open(source.uri);
                dataSource.close();
                handler.post(() -> {
                    for (com.google.android.exoplayer2.j.e_2 listener : videoListeners) {
                        if (!released) listener.a(new Format(contentType));
                    }
                    changeState(3);
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (!released) source.reportLoadError(e);
                });
            }
        }).start();
    }

    /** Release: no event reaches a listener afterwards. */
    public void c() {
        released = true;
        listeners.clear();
        videoListeners.clear();
    }

    private void changeState(int state) {
        for (e_2.a_2 listener : listeners) {
            if (!released) listener.a(playWhenReady, state);
        }
    }
}
