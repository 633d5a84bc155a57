package fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;

import epg.EpgData;
import epg.EpgListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.zenrifen.streamin.R;
import org.zenrifen.streamin.models.EpgSite;

/**
 * EPG sites and their XMLTV listings. The sites ship in res/raw/epgsites.json. The system property
 * "streamin.epg.base" (e.g. "http://127.0.0.1:8080"), when set, takes the place of the scheme and
 * host of every site URL, so a run can serve the listings from this machine.
 */
public class Epg {

    public interface EpgSitesListener {
        void onEpgSitesLoaded(List<EpgSite> sites);

        /** The site list is read from the resources of this context. */
        Context getContext();
    }

    /** Receives a site's listings on the main thread. */
    public interface ListingsListener {
        void onEpgLoadResult(Listings.TvListingEvent event);
    }

    public static class Listings {

        public static class TvChannel {
            /** The channel's XMLTV id, which a track keeps as "epg-id". */
            public String id;
        }

        /** A site's channels, and the programmes of the channel asked for. */
        public static class TvListingEvent {
            public List<TvChannel> channels = new ArrayList<>();
            public EpgData.Schedule schedule = new EpgData.Schedule();
        }
    }

    public static class EpgSiteLoader {

        public static void loadEpgSites(EpgSitesListener listener) throws IOException {
            listener.onEpgSitesLoaded(readSites(listener.getContext()));
        }

        /**
         * Reads the site's listings off the main thread. The programmes of channelId (none if
         * null) go into the event's schedule. A failed read gives an event with what was read.
         */
        public static void loadListings(EpgSite site, String channelId, ListingsListener listener) throws IOException {
            URL url = new URL(site.url);
            String base = System.getProperty("streamin.epg.base");
            URL source = base == null ? url : new URL(base + url.getFile());
            new Thread(() -> {
                Listings.TvListingEvent event = new Listings.TvListingEvent();
                try (InputStream in = source.openStream()) {
                    parse(in, channelId, event);
                } catch (Exception e) {
                    Log.e("iptv", "epg: " + source, e);
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onEpgLoadResult(event));
            }).start();
        }

        /**
         * Starts loading the schedule of channel epgId from the site named epgFile. A track
         * without both gets none.
         */
        public static void loadSchedule(Context context, String epgFile, String epgId, EpgListener listener) {
            if (epgFile == null || epgFile.isEmpty() || epgId == null || epgId.isEmpty()) {
                return;
            }
            try {
                List<EpgSite> sites = readSites(context);
                int index = sites.indexOf(new EpgSite(epgFile));
                if (index >= 0 && sites.get(index).url != null) {
                    loadListings(sites.get(index), epgId, event -> listener.onScheduleUpdated(event.schedule));
                }
            } catch (IOException e) {
                Log.e("iptv", "epg:", e);
            }
        }

        private static List<EpgSite> readSites(Context context) throws IOException {
            try (InputStream in = context.getResources().openRawResource(R.raw.epgsites)) {
                return new ArrayList<>(Arrays.asList(new Gson().fromJson(new InputStreamReader(in, "UTF-8"), EpgSite[].class)));
            }
        }

        /** XMLTV: channel ids, and each programme of channelId with its times, title and desc. */
        private static void parse(InputStream in, String channelId, Listings.TvListingEvent event) throws Exception {
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            EpgData.Program program = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "channel":
                        Listings.TvChannel channel = new Listings.TvChannel();
                        channel.id = parser.getAttributeValue(null, "id");
                        event.channels.add(channel);
                        break;
                    case "programme":
                        program = null;
                        if (channelId != null && channelId.equals(parser.getAttributeValue(null, "channel"))) {
                            program = new EpgData.Program();
                            program.start = time.parse(parser.getAttributeValue(null, "start")).getTime();
                            program.end = time.parse(parser.getAttributeValue(null, "stop")).getTime();
                            event.schedule.programs.add(program);
                        }
                        break;
                    case "title":
                        if (program != null) {
                            program.title = parser.nextText();
                        }
                        break;
                    case "desc":
                        if (program != null) {
                            program.description = parser.nextText();
                        }
                        break;
                }
            }
        }
    }
}
