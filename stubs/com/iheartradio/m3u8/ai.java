// Stand-in for the playlist writer of open-m3u8 (served copy lacks this app's members): writes
// extended M3U in the form that ag reads back (#EXTINF:-1 key="value" ...,<title>, then the URI).
package com.iheartradio.m3u8;

import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * The builder's a(k) ignores its format, unlike open-m3u8, whose writer picks M3U8 or extended M3U
 * from it; this stub writes extended M3U only.
 */
public class ai {
    private final Writer writer;

    private ai(Writer writer) {
        this.writer = writer;
    }

    public void a(Playlist playlist) throws IOException {
        writer.write("#EXTM3U\n");
        for (TrackData track : playlist.getMediaPlaylist().getTracks()) {
            writer.write("#EXTINF:-1");
            for (Map.Entry<String, String> tag : track.getTrackInfo().infoTags.entrySet())
                writer.write(" " + tag.getKey() + "=\"" + tag.getValue() + "\"");
            writer.write("," + track.getTrackInfo().getTitle() + "\n" + track.getUri() + "\n");
        }
        writer.flush();
    }

    public static class a_2 {
        private OutputStream os;
        private f encoding;

        public a_2 a(OutputStream os) {
            this.os = os;
            return this;
        }

        public a_2 a(k format) {
            return this;
        }

        public a_2 a(f encoding) {
            this.encoding = encoding;
            return this;
        }

        public ai a() {
            return new ai(new OutputStreamWriter(os, Charset.forName(encoding.name().replace('_', '-'))));
        }
    }
}
