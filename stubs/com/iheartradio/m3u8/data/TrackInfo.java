// Stand-in for open-m3u8's TrackInfo (served copy lacks this app's members): a channel's title and
// its #EXTINF attributes (tvg-name, tvg-logo, group-title, ...) in infoTags.
package com.iheartradio.m3u8.data;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TrackInfo implements Serializable {
    private String title;
    public LinkedHashMap<String, String> infoTags = new LinkedHashMap<>();

    public TrackInfo(String title) {
        this.title = title;
    }

    // EditChannel saves an edited name as "tvg-name" only, so a set one is the title shown.
    public String getTitle() {
        String name = infoTags.get("tvg-name");
        return name != null && !name.isEmpty() ? name : title;
    }
}
