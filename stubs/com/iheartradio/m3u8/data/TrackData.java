// Stand-in for open-m3u8's TrackData (served copy lacks this app's members): one channel, its URI,
// its TrackInfo and the app's per-channel state. Serializable (Bundles, Intents); two tracks are the
// same channel when their URIs are equal.
package com.iheartradio.m3u8.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * No member sets locked or stars, so isLocked is always false and getStars always 0 in this stub;
 * equals also ignores the track info, which open-m3u8's TrackData compares.
 */
public class TrackData implements Serializable {
    private String uri;
    private TrackInfo trackInfo;
    private boolean locked;
    private boolean privatechanel;
    private int viewers;
    private List<String> viewersid = new ArrayList<>();
    private int stars;
    private int userTimeZone;
    private long lastModifiedTime;

    public TrackData() {
        this(null, new TrackInfo(null));
    }

    public TrackData(String uri, TrackInfo trackInfo) {
        this.uri = uri;
        this.trackInfo = trackInfo;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPrivatechanel() {
        return privatechanel;
    }

    public void setPrivatechanel(boolean privatechanel) {
        this.privatechanel = privatechanel;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public List<String> getViewersid() {
        return viewersid;
    }

    public int getStars() {
        return stars;
    }

    public int getUserTimeZone() {
        return userTimeZone;
    }

    public void setUserTimeZone(int userTimeZone) {
        this.userTimeZone = userTimeZone;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackData && Objects.equals(uri, ((TrackData) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }
}
