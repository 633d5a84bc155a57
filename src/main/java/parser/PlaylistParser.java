package parser;

import com.iheartradio.m3u8.ac;
import com.iheartradio.m3u8.ag;
import com.iheartradio.m3u8.f;
import com.iheartradio.m3u8.k;
import com.iheartradio.m3u8.data.Playlist;

import org.greenrobot.eventbus.EventBus;
import org.zenrifen.streamin.Iptv;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Loads an M3U list off the main thread and adds its tracks to the current playlist (overwrite
 * mode has already cut that down to the locked tracks), then posts the playlist. A failure is
 * posted as the exception.
 */
public class PlaylistParser {

    public static void parse(URL url) {
        load(url::openStream);
    }

    // A file picked with request code 103, opened by Main.
    public static void parse(InputStream is) {
        load(() -> is);
    }

    private static void load(Callable<InputStream> source) {
        new Thread(() -> {
            try (InputStream is = source.call()) {
                Playlist parsed = new ag(is, k.EXT_M3U, f.UTF_8, ac.b).c();
                Iptv.getPlaylist().getMediaPlaylist().getTracks().addAll(parsed.getMediaPlaylist().getTracks());
                EventBus.getDefault().post(Iptv.getPlaylist());
            } catch (Exception e) {
                EventBus.getDefault().post(e);
            }
        }).start();
    }
}
