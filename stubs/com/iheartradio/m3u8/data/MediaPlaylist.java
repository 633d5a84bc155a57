// Stand-in for open-m3u8's MediaPlaylist (served copy lacks this app's members): the mutable track
// list of a playlist, with the lock and share counts the app asks for.
package com.iheartradio.m3u8.data;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaylist {
    private List<TrackData> tracks;

    private MediaPlaylist() {
    }

    public List<TrackData> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackData> tracks) {
        this.tracks = tracks;
    }

    public int countLocked() {
        return tracks.size() - getUnlockedTracks().size();
    }

    public List<TrackData> getUnlockedTracks() {
        List<TrackData> unlocked = new ArrayList<>();
        for (TrackData track : tracks)
            if (!track.isLocked())
                unlocked.add(track);
        return unlocked;
    }

    // The user's own channels that others may see: neither locked nor private.
    public int getShareableCount() {
        int count = 0;
        for (TrackData track : getUnlockedTracks())
            if (!track.isPrivatechanel())
                count++;
        return count;
    }

    public static class Builder {
        private final MediaPlaylist mediaPlaylist = new MediaPlaylist();

        public Builder withTracks(List<TrackData> tracks) {
            mediaPlaylist.tracks = tracks;
            return this;
        }

        public MediaPlaylist build() {
            return mediaPlaylist;
        }
    }
}
