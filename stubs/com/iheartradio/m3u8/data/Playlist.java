// Stand-in for open-m3u8's Playlist (served copy lacks this app's members): a media playlist with
// the labels the app gives a list (alias, owner, description, icon) and what it uploads with it.
package com.iheartradio.m3u8.data;

/**
 * No member sets shareable, so isShareable always returns false in this stub, and the labels stay
 * null until their setters are called.
 */
public class Playlist {
    private MediaPlaylist mediaPlaylist;
    private int compatibilityVersion;
    private String alias;
    private String owner;
    private String description;
    private String iconUrl;
    private String appversion;
    private int size;
    private boolean shareable;

    private Playlist() {
    }

    public MediaPlaylist getMediaPlaylist() {
        return mediaPlaylist;
    }

    public void setCompatibilityVersion(int compatibilityVersion) {
        this.compatibilityVersion = compatibilityVersion;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShareable() {
        return shareable;
    }

    public static class Builder {
        private final Playlist playlist = new Playlist();

        public Builder withCompatibilityVersion(int compatibilityVersion) {
            playlist.compatibilityVersion = compatibilityVersion;
            return this;
        }

        public Builder withMediaPlaylist(MediaPlaylist mediaPlaylist) {
            playlist.mediaPlaylist = mediaPlaylist;
            return this;
        }

        public Playlist build() {
            return playlist;
        }
    }
}
