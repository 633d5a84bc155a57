// Stand-in for Firebase remote config (not served): the values are the defaults read from the
// application's XML resource (through the Context that Iptv keeps); a fetch completes at once and
// brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.zenrifen.streamin.Iptv;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads <entry><key>..</key><value>..</value></entry> pairs from res/xml. */
    public void setDefaults(int xmlResId) {
        try (XmlResourceParser parser = Iptv.appContext.getResources().getXml(xmlResId)) {
            String key = null;
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                if ("key".equals(parser.getName())) key = parser.nextText().trim();
                else if ("value".equals(parser.getName())) values.put(key, parser.nextText().trim());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Task<Void> fetch(long cacheSeconds) {
        return new Task<>(null, null);
    }

    /** Makes fetched values current: there are none beyond the defaults. */
    public void b() {
    }

    /** The value of key as a number, 0 where there is none. */
    public long a(String key) {
        String v = values.get(key);
        return v == null ? 0 : Long.parseLong(v);
    }
}
