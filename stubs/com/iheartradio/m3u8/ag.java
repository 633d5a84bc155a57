// Stand-in for the playlist parser of open-m3u8 (served copy lacks this app's members): reads
// extended M3U (#EXTM3U, #EXTINF:<duration> key="value" ...,<title>, then the URI line) and keeps
// the #EXTINF attributes (tvg-name, tvg-logo, group-title, ...) in infoTags. Other lines are skipped.
package com.iheartradio.m3u8;

import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.iheartradio.m3u8.data.TrackInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ag {
    private static final Pattern ATTR = Pattern.compile("\\s+([^\\s=,\"]+)=(\"([^\"]*)\"|[^\\s,\"]*)");
    private final BufferedReader reader;

    public ag(InputStream is, k format, f encoding, ac mode) {
        reader = new BufferedReader(new InputStreamReader(is, Charset.forName(encoding.name().replace('_', '-'))));
    }

    public Playlist c() throws IOException {
        List<TrackData> tracks = new ArrayList<>();
        TrackInfo info = null;
        boolean header = false;
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.replace("\uFEFF", "").trim();
            if (line.startsWith("#EXTM3U")) {
                header = true;
            } else if (line.startsWith("#EXTINF:")) {
                info = parseInfo(line.substring(8));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                // A URI without #EXTINF is titled by itself.
                tracks.add(new TrackData(line, info != null ? info : new TrackInfo(line)));
                info = null;
            }
        }
        if (!header)
            throw new IOException("Not an M3U playlist (no #EXTM3U)");
        return new Playlist.Builder()
                .withCompatibilityVersion(1)
                .withMediaPlaylist(new MediaPlaylist.Builder().withTracks(tracks).build())
                .build();
    }

    // "<duration> key="value" ...,<title>": the duration is skipped, attributes go to infoTags.
    private static TrackInfo parseInfo(String s) {
        int i = 0;
        while (i < s.length() && " \t,".indexOf(s.charAt(i)) < 0)
            i++;
        Map<String, String> tags = new LinkedHashMap<>();
        Matcher m = ATTR.matcher(s);
        while (m.region(i, s.length()).lookingAt()) {
            tags.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
            i = m.end();
        }
        int comma = s.indexOf(',', i);
        TrackInfo info = new TrackInfo(comma < 0 ? "" : s.substring(comma + 1).trim());
        info.infoTags.putAll(tags);
        return info;
    }
}
