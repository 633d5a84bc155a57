// Stand-in for the Play services cast framework's context (not served): a cast device is a device,
// and none is found unless a test connects one (setCastStateForTest). A track handed to the session
// is kept as the media loaded.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static CastContext sharedInstance;

    private final List<CastStateListener> listeners = new ArrayList<>();
    private Serializable loadedMedia;

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null)
            sharedInstance = new CastContext();
        return sharedInstance;
    }

    public void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    /** Loads the media on the current cast session. */
    public void loadMedia(Serializable media) {
        loadedMedia = media;
    }

    /** The media last loaded on the cast session, or null. */
    public Serializable getLoadedMedia() {
        return loadedMedia;
    }

    /** For tests only: sets the cast state (4: a device is connected) and tells the listeners. */
    public void setCastStateForTest(int state) {
        for (CastStateListener listener : new ArrayList<>(listeners))
            listener.a(state);
    }
}
