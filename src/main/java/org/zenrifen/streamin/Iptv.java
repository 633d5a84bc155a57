/*
 * Holds app-wide static state that the rest of the app shares: the Firebase handles created in
 * onCreate, the in-memory playlist, a paid flag and a track limit. Durable copies live in the
 * "IPTV" shared preferences under UID, PAY, LIMIT and SKU. The purchase methods set trackLimit
 * through applyLimitForSku, and remote config can change maxChannels. buildPlaylist applies the
 * limit to a copy of the playlist, which uploadPlaylist writes as JSON to storage under the user's
 * id. onCreate has to run first, because the preference helpers read appContext and the Firebase
 * calls need the fields it fills.
 */
package org.zenrifen.streamin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.zenrifen.streamin.models.SizeExceeded;
import org.greenrobot.eventbus.EventBus;

public class Iptv extends Application {
    public static DatabaseReference database;
    public static StorageReference storage;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * The default cap until remote config supplies one; trackLimit copies it once at class load,
     * and a trackLimit of -1 means no cap.
     */
    public static int maxChannels = 10;
    private static Playlist playlist;
    public static Context appContext;
    /**
     * Written by setUid, but getUid reads the stored preference rather than this field.
     */
    private static String uid;
    private static ArrayList<String> skus;
    private static boolean paid = false;
    public static List<String> countries = new ArrayList<>(Locale.getISOCountries().length);
    public static List<String> languages = new ArrayList<>();
    public static List<SkuDetails> skuDetails = new ArrayList<>();
    private static int trackLimit = maxChannels;
    private static HashSet<String> lockedSkus = new HashSet<>();

    public static Playlist buildPlaylist(int trackLimit) {

        // A copy: the cut below is for the upload only and leaves the user's playlist whole.
        Playlist local = new Gson().fromJson(new Gson().toJson(getPlaylist()), Playlist.class);

        local.setAppversion("3.0.2");
        // size keeps the full track count from before any cut.
        local.setSize(local.getMediaPlaylist().getTracks().size());
        local.getMediaPlaylist().countLocked();
        local.setCompatibilityVersion(1);

        List<TrackData> unLocked = new ArrayList<>();
        // Example: with trackLimit 10 and 14 shareable tracks, it posts SizeExceeded(14) and keeps
        // the first 10 unlocked tracks; with trackLimit -1, or 10 or fewer shareable tracks, every
        // track stays, locked ones included. The static trackLimit decides the cut, not the
        // argument.
        if (Iptv.trackLimit > 0 && local.getMediaPlaylist().getShareableCount() > Iptv.trackLimit) {
            EventBus.getDefault().post(new SizeExceeded(local.getMediaPlaylist().getShareableCount()));
            unLocked = local.getMediaPlaylist().getUnlockedTracks().subList(0, Iptv.trackLimit);
        } else unLocked.addAll(local.getMediaPlaylist().getTracks());

        local.getMediaPlaylist().setTracks(unLocked);
        return local;
    }

    public static String getUid() {
        return appContext.getSharedPreferences("IPTV", MODE_PRIVATE).getString("UID", null);
    }

    public static void setPlaylist(Playlist newPlaylist) {
        playlist = newPlaylist;
    }

    public static void setUid(String uid) {
        Iptv.uid = uid;
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putString("UID", uid).apply();
    }

    private static void refreshMaxChannels(Task<Void> task) {
        // Stores "maxchannel" in maxChannels and persists it as LIMIT; trackLimit is left alone,
        // so the new cap takes effect only when applyLimitForSku next falls into its default
        // branch.
        if (task.b()) {
            Iptv.remoteConfig.b();
            Iptv.maxChannels = (int) Iptv.remoteConfig.a("maxchannel");
            appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putInt("LIMIT", Iptv.maxChannels).apply();
        }
    }

    public static void logError(Exception e) {
        Log.e("iptv", "error");
    }

    public static void activatePurchase(String sku) {
        // PAY, LIMIT and SKU are saved through three separate editors, each with an asynchronous
        // apply.
        Iptv.paid = true;
        applyLimitForSku(sku);
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putBoolean("PAY", Iptv.paid).apply();
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putInt("LIMIT", Iptv.trackLimit).apply();
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putString("SKU", sku).apply();
    }

    public static boolean isPaid() {
        // Reloads the cached flag from preferences on every call, so the stored value overrides
        // the field.
        Iptv.paid = appContext.getSharedPreferences("IPTV", MODE_PRIVATE).getBoolean("PAY", false);
        return Iptv.paid;
    }

    public static int getTrackLimit() {
        return trackLimit;
    }

    private static void applyLimitForSku(String sku) {
        // Each listed sku lifts the cap by setting trackLimit to -1, which buildPlaylist treats as
        // unlimited because it only cuts when the limit is above 0; any other string, such as the
        // one resetPurchase passes, falls back to maxChannels.
        switch (sku) {
            case "r3xwkpi3irafhve372z3m69":
            case "5djtmp26nf33zkfa46prfa7":
            case "ykbygsh6j2s2vz2q74g5eh6":
            case "xddq2mdxwbrijq2afukcvgw":
            case "tfdz3nx6e4pah4p67upa98s":
            case "ui37wqrjunyxygakwhhg":
                Iptv.trackLimit = -1;
                // The same sku goes into lockedSkus whichever of the listed skus matched.
                Iptv.lockedSkus.add("ui37wqrjunyxygakwhhg");
                break;
            default:
                Iptv.trackLimit = Iptv.maxChannels;
        }
    }

    public static void resetPurchase() {
        Iptv.paid = false;
        applyLimitForSku("");
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putBoolean("PAY", Iptv.paid).apply();
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putInt("LIMIT", Iptv.trackLimit).apply();
        appContext.getSharedPreferences("IPTV", MODE_PRIVATE).edit().putString("SKU", "").apply();
    }

    public static void fetchRemoteConfig() {

        // fetch(86400L) allows cached values up to one day old to be reused; refreshMaxChannels
        // handles the completed task.
        Iptv.remoteConfig
                .fetch(86400L)
                .addOnCompleteListener(task -> refreshMaxChannels(task));

    }

    public static ArrayList<String> getSkus() {
        // Creates a one-item list on first use; later calls return that same mutable list.
        Iptv.skus = Iptv.skus != null ? Iptv.skus : new ArrayList<>(Arrays.asList("ui37wqrjunyxygakwhhg"));
        return Iptv.skus;
    }

    public static Playlist getPlaylist() {
        // If any level is missing (playlist, media playlist or track list), the whole playlist is
        // replaced by an empty one at compatibility version 1, so callers can chain
        // getMediaPlaylist().getTracks() without null checks.
        Iptv.playlist = Iptv.playlist == null || Iptv.playlist.getMediaPlaylist() == null || Iptv.playlist.getMediaPlaylist().getTracks() == null ?
                new Playlist.Builder()
                        .withCompatibilityVersion(1)
                        .withMediaPlaylist(
                                new MediaPlaylist.Builder()
                                        .withTracks(new ArrayList<>())
                                        .build()
                        )
                        .build()
                : Iptv.playlist;
        return Iptv.playlist;
    }

    public static void uploadPlaylist() {
        // Without a stored UID there is no storage path, so nothing is uploaded.
        if (Iptv.getUid() == null) return;
        Gson gson = new Gson();
        try {
            // Writes to <uid>/data.json under the storage root, encoding the JSON as UTF-8, which
            // every Java runtime must support.
            storage.child(Iptv.getUid())
                    .child("data.json")
                    .putBytes(gson.toJson(buildPlaylist(Iptv.getTrackLimit())).getBytes("UTF-8"))
                    .addOnFailureListener(exception -> logError(exception));

        } catch (UnsupportedEncodingException e) {
        }
    }

    public static void keepLockedTracks() {
        // Locked tracks are gathered before the list is replaced, because getLockedTracks reads
        // the same playlist.
        List<TrackData> locked = getLockedTracks();
        Iptv.getPlaylist().getMediaPlaylist().setTracks(new ArrayList<>());
        Iptv.getPlaylist().getMediaPlaylist().getTracks().addAll(locked);
    }

    public static List<TrackData> getLockedTracks() {
        List<TrackData> lockedTracks = new ArrayList<>();
        try {
            // Reads the field directly rather than through getPlaylist; a null playlist, media
            // playlist or track list throws, the exception is caught, and the result is an empty
            // list.
            Iterator<TrackData> retrievedTracks = playlist.getMediaPlaylist().getTracks().iterator();
            while (retrievedTracks.hasNext()) {
                TrackData currentTrack = retrievedTracks.next();
                // contains uses TrackData's equals to skip duplicates.
                if (currentTrack.isLocked() && !lockedTracks.contains(currentTrack))
                    lockedTracks.add(currentTrack);
            }
        } catch (Exception ignored) {
        }
        return lockedTracks;
    }

    public void loadLocaleLists() {
        // Arrays.asList returns a fixed-size list backed by the array, so sorting it in place
        // works but adding or removing entries would throw.
        Iptv.countries = Arrays.asList(Locale.getISOCountries());
        Collections.sort(Iptv.countries);
        HashSet<String> languageSet = new HashSet<>(Locale.getAvailableLocales().length);
        // Only locales with a country part count; their language names, shown in the default
        // locale and lowercased, go through a set so that regional variants of one language appear
        // once.
        for (Locale locale : Locale.getAvailableLocales())
            if (locale.getDisplayCountry() != null && !"".equals(locale.getDisplayCountry()))
                languageSet.add(locale.getDisplayLanguage().toLowerCase());
        Iptv.languages = new ArrayList<>(languageSet);
        Collections.sort(Iptv.languages);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static preference helpers read appContext.
        Iptv.appContext = getApplicationContext();
        b.a.a.a.c_2.a(this, new com.b.a.a_2());
        b.a.a.a.c_2.a(this, new com.b.a.a.a_2());
        try {
            // Any runtime failure during Firebase setup is swallowed, which can leave database,
            // storage or remoteConfig null for later callers.
            FirebaseDatabase.getInstance().setLogLevel(Logger.Level.ERROR);
            Iptv.database = FirebaseDatabase.getInstance().getReference();
            Iptv.storage = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/users/");
            Iptv.remoteConfig = FirebaseRemoteConfig.getInstance();
            Iptv.remoteConfig.setDefaults(R.xml.remote);
        } catch (RuntimeException re) {
        }
        loadLocaleLists();
    }
}
