/*
 * Tests for lists that come from outside the user's own playlist: shared lists, featured lists,
 * starred tracks and on-air tracks. Each test seeds data as files under the temporary storage
 * folder or as writes into Iptv.database. It reaches the screens through the search button or the
 * fragment navigator. Several tests write again after going back to a screen whose view is
 * rebuilt, to check that the new entry arrives and appears once. row() finds a row by its name
 * text and relies on a layout already done by rowNames().
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.iheartradio.m3u8.data.TrackInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.ShareItem;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

import fragments.Channels;
import fragments.ExoPlay;
import fragments.FeaturedList;
import fragments.Pager;
import fragments.PreviewChannels;
import fragments.StarredList;
import fragments.WhatsOnList;

public class SharedListsTest extends ScreenTest {

    private void putFile(String path, String text) throws Exception {
        // The path is relative to the storage folder that ScreenTest hands to the app, so the app
        // reads the file as stored data.
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private TrackData channel(String name, boolean privateChannel) {
        TrackData track = new TrackData(server.url("/live/" + name + ".ts").toString(), new TrackInfo(name));
        // A private channel should stay out of the preview.
        track.setPrivatechanel(privateChannel);
        return track;
    }

    /** The first row of the current list that shows the given name. */
    private View row(String name) {
        // Looks only at attached children, so it needs a list already laid out by rowNames().
        RecyclerView list = view(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) row.findViewById(R.id.name)).getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void sharedListOpensInPreviewAndAppends() throws Exception {
        List<TrackData> tracks = new ArrayList<>(Arrays.asList(channel("Alpha", false), channel("Beta", false), channel("Hidden", true)));
        Playlist theirs = new Playlist.Builder().withCompatibilityVersion(1)
                .withMediaPlaylist(new MediaPlaylist.Builder().withTracks(tracks).build()).build();
        // Stores the other user's playlist as Gson JSON under that user's folder, where the
        // preview reads it.
        putFile("YOUR_PROJECT_ID.appspot.com/users/other-user/data.json", new Gson().toJson(theirs));
        // Adds the shared entry for other-user; its row is expected to read "Bob".
        Iptv.database.a("/shared").a("other-user").a(new ShareItem(2, "news and sport", "Bob", "other-user"));

        start();
        click(R.id.search);
        assertTrue(current() instanceof Pager);
        // The shared-lists page shows one row per entry, named by its sharer.
        assertEquals(Arrays.asList("Bob"), rowNames());

        row("Bob").performClick();
        idle();
        assertTrue(current() instanceof PreviewChannels);
        // Hidden is private, so only Alpha and Beta are listed.
        assertEquals(Arrays.asList("Alpha", "Beta"), rowNames());

        // Back on the shared lists, whose view is made again, a newly shared list shows once.
        main.onBackPressed();
        idle();
        // Written after the view was rebuilt; Carol must appear once, after Bob.
        Iptv.database.a("/shared").a("third-user").a(new ShareItem(1, "films", "Carol", "third-user"));
        idle();
        assertEquals(Arrays.asList("Bob", "Carol"), rowNames());
        row("Bob").performClick();
        idle();

        // Adds Beta alone; confirming the snackbar leads to Channels holding just Beta.
        row("Beta").findViewById(R.id.additem).performClick();
        idle();
        clickSnackbarAction();
        assertTrue(current() instanceof Channels);
        assertEquals(Arrays.asList("Beta"), rowNames());

        click(R.id.search);
        row("Bob").performClick();
        idle();
        // Adds the whole preview, private channel excluded, after the existing Beta, giving Beta,
        // Alpha, Beta.
        click(R.id.playlistadd);
        clickSnackbarAction();
        assertEquals(Arrays.asList("Beta", "Alpha", "Beta"), rowNames());
    }

    @Test
    public void featuredListShowsTwoCards() throws Exception {
        // featured.json lists two entries, each naming an M3U file next to it by its dataDir.
        putFile("featured-storage.example/featured/featured.json",
                "[{\"name\":\"Sports\",\"description\":\"games\",\"dataDir\":\"sports.m3u\"},"
                        + "{\"name\":\"Music\",\"description\":\"songs\",\"dataDir\":\"music.m3u\"}]");
        putFile("featured-storage.example/featured/sports.m3u", m3u("Goal", "Match"));
        putFile("featured-storage.example/featured/music.m3u", m3u("Rock"));

        start();
        click(R.id.search);
        Fragment featured = null;
        // Finds the FeaturedList page among the pager's child fragments.
        for (Fragment page : current().getChildFragmentManager().getFragments())
            if (page instanceof FeaturedList) featured = page;
        RecyclerView list = featured.getView().findViewById(R.id.list);
        // Featured lists load off the main thread, so this polls until both are in the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Pulling to refresh loads the same two lists again, in place of the shown ones.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(featured.getView().findViewById(R.id.refresh))).onRefresh();
        idle();
        // Still 2 rather than 4, so the refresh replaced the shown lists instead of adding to
        // them.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // After layout both cards are attached as children.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void starredTrackShowsAndPlays() {
        // Seeds tracks rated 5, 3 and 1 stars; the list is expected to show only the first two,
        // highest first.
        put("STARS", "k1", "Five Stars", "stars", 5);
        put("STARS", "k2", "Three Stars", "stars", 3);
        put("STARS", "k3", "One Star", "stars", 1);
        // This body answers the next request, which is the stream the starred track opens.
        server.enqueue(new MockResponse().setBody("stream"));

        start();
        main.getFragmentNavigator().navigateTo(new StarredList());
        idle();
        assertEquals(Arrays.asList("Five Stars", "Three Stars"), rowNames());

        row("Five Stars").performClick();
        idle();
        assertTrue(current() instanceof ExoPlay);

        // Back on the list, whose view is made again, adding a track from it keeps it listening.
        main.onBackPressed();
        idle();
        row("Three Stars").findViewById(R.id.additem).performClick();
        idle();
        clickSnackbarAction();
        put("STARS", "k4", "Four Stars", "stars", 4);
        idle();
        // Exactly one "Four Stars" row shows that the rebuilt view listens once, with no duplicate
        // listener.
        assertEquals(1, Collections.frequency(rowNames(), "Four Stars"));
    }

    @Test
    public void onAirTrackIsAppendedFromItsAddIcon() {
        // An on-air track, stamped with lastModifiedTime 1000.
        put("WHATSON", "w1", "News Now", "lastModifiedTime", 1000L);
        start();
        main.getFragmentNavigator().navigateTo(new WhatsOnList());
        idle();
        assertEquals(Arrays.asList("News Now"), rowNames());

        row("News Now").findViewById(R.id.additem).performClick();
        idle();
        clickSnackbarAction();
        // resetApp cleared the playlist, so the added track is its first entry.
        assertEquals("News Now", Iptv.getPlaylist().getMediaPlaylist().getTracks().get(0).getTrackInfo().getTitle());
        // A later stamp, 2000; the list should pick up the new track while open.
        put("WHATSON", "w2", "Late News", "lastModifiedTime", 2000L);
        idle();
        assertTrue(rowNames().contains("Late News"));
    }

    private void put(String table, String key, String name, String field, Object value) {
        // The map copies the saved track's shape: uri, trackInfo with a title and empty infoTags,
        // and one extra field such as stars or lastModifiedTime.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", name);
        info.put("infoTags", new LinkedHashMap<>());
        Map<String, Object> track = new LinkedHashMap<>();
        track.put("uri", server.url("/live/" + key + ".ts").toString());
        track.put("trackInfo", info);
        track.put(field, value);
        // Writes the track under the given table and key.
        Iptv.database.a(table).a(key).a(track);
    }
}
