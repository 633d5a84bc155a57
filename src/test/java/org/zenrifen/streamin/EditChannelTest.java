/*
 * Robolectric tests of EditChannel, opened empty from the FAB menu's fabdata item or for a row
 * through its edit button. They type into the fields and press save, which either shows an error
 * on a field or returns to Channels; save() turns these outcomes into the error text or null.
 * Checks cover name and URL rules, duplicate URLs, the time offset range, private naming, EPG
 * tags, deletion and EPG channel ids fetched from the mock server.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.iheartradio.m3u8.data.TrackData;

import fragments.Channels;
import fragments.EditChannel;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class EditChannelTest extends ScreenTest {

    private void openAdd() {
        ((FloatingActionMenu) view(R.id.fab)).toggle(false);
        idleFor(500);
        click(R.id.fabdata);
        idleFor(500);
        assertTrue(current() instanceof EditChannel);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Saves; the error then shown on the field, or null once back on the list. */
    private String save(int field) {
        click(R.id.save);
        // Null here means the save went through and the list is showing.
        if (current() instanceof Channels) return null;
        // The error is set on the TextInputLayout two levels above the field.
        CharSequence error = ((TextInputLayout) view(field).getParent().getParent()).getError();
        return error == null ? null : error.toString();
    }

    private TrackData track(int position) {
        return Iptv.getPlaylist().getMediaPlaylist().getTracks().get(position);
    }

    private void openRow(int position) {
        rowNames();
        RecyclerView list = view(R.id.list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edititem).performClick();
        idle();
        assertTrue(current() instanceof EditChannel);
    }

    @Test
    public void addChecksNameUrlAndDuplicateThenShowsChannel() {
        start();
        openAdd();
        // An empty name is refused on the name field.
        assertEquals(main.getString(R.string.inserchannelname), save(R.id.name));
        type(R.id.name, "Films");
        type(R.id.url, "not a link");
        assertEquals(main.getString(R.string.inserturl), save(R.id.url));
        String link = server.url("/live/films.ts").toString();
        type(R.id.url, link);
        assertEquals(null, save(R.id.name));
        assertEquals(Arrays.asList("Films"), rowNames());

        openAdd();
        type(R.id.name, "Films again");
        type(R.id.url, link);
        // A new name with an existing channel's URL is refused as alreadypresent, so duplicates
        // are found by URL.
        assertEquals(main.getString(R.string.alreadypresent), save(R.id.url));
    }

    @Test
    public void editChangesRowOffsetStaysInRangeXxxMakesPrivate() throws Exception {
        saveList(track("alpha", false), track("beta", false));
        start();
        waitFor(() -> rowNames().size() == 2);
        openRow(1);
        String link = track(1).getUri();
        type(R.id.url, "not a link");
        assertEquals(main.getString(R.string.inserturl), save(R.id.url));
        // The refused save leaves the stored URL as it was.
        assertEquals(link, track(1).getUri());
        type(R.id.url, link);
        View minus = view(R.id.button_minus);
        View plus = view(R.id.button_plus);
        // The offset stops at -12 after 14 presses and at 12 after 27, so it stays within -12..12;
        // one more minus gives 11, saved as the user time zone.
        for (int i = 0; i < 14; i++) minus.performClick();
        assertEquals("-12", ((TextView) view(R.id.text_value)).getText().toString());
        for (int i = 0; i < 27; i++) plus.performClick();
        assertEquals("12", ((TextView) view(R.id.text_value)).getText().toString());
        minus.performClick();
        // A name containing "XXX" marks this channel private; the other stays public.
        type(R.id.name, "beta XXX");
        assertEquals(null, save(R.id.name));
        assertEquals(Arrays.asList("alpha", "beta XXX"), rowNames());
        assertEquals(11, track(1).getUserTimeZone());
        assertTrue(track(1).isPrivatechanel());
        assertFalse(track(0).isPrivatechanel());
    }

    @Test
    public void channelWithEpgIdSavesBeforeItsListingLoads() throws Exception {
        // The JSON is edited to add epg-file "uk" and epg-id "one.uk" before group-title; with no
        // listing response queued, the save must not wait for it.
        saveList(track("alpha", false).replace("\"group-title\"", "\"epg-file\":\"uk\",\"epg-id\":\"one.uk\",\"group-title\""));
        start();
        waitFor(() -> rowNames().size() == 1);
        openRow(0);
        type(R.id.name, "alpha one");
        click(R.id.save);
        assertTrue(current() instanceof Channels);
        assertEquals(Arrays.asList("alpha one"), rowNames());
        // The channel keeps its epg-id through the edit.
        assertEquals("one.uk", track(0).getTrackInfo().infoTags.get("epg-id"));
    }

    @Test
    public void deleteRemovesChannel() throws Exception {
        saveList(track("alpha", false), track("beta", false));
        start();
        waitFor(() -> rowNames().size() == 2);
        openRow(0);
        click(R.id.delete);
        assertTrue(current() instanceof Channels);
        assertEquals(Arrays.asList("beta"), rowNames());
    }

    @Test
    public void epgSiteOffersItsChannelIdsAndSaveChecksThem() throws Exception {
        // An XMLTV listing with two channel ids is queued for the site's fetch.
        server.enqueue(new MockResponse().setBody("<?xml version=\"1.0\"?><tv>"
                + "<channel id=\"bbc1.uk\"><display-name>BBC One</display-name></channel>"
                + "<channel id=\"itv.uk\"><display-name>ITV</display-name></channel></tv>"));
        start();
        openAdd();
        type(R.id.name, "One");
        type(R.id.url, server.url("/live/one.ts").toString());
        Spinner sites = view(R.id.epgfile);
        // Choosing site 1 makes the screen fetch /epg/uk.xml.
        sites.setSelection(1);
        AutoCompleteTextView epgid = view(R.id.epgid);
        // At most 200 rounds, about four seconds, until the ids adapter is set.
        for (int i = 0; i < 200 && epgid.getAdapter() == null; i++) {
            Thread.sleep(20);
            idleFor(20); // the spinner reports its choice after layout
        }
        assertEquals("/epg/uk.xml", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        ListAdapter ids = epgid.getAdapter();
        // The ids are offered in the listing's order.
        assertEquals(Arrays.asList("bbc1.uk", "itv.uk"), Arrays.asList(ids.getItem(0), ids.getItem(1)));

        // No id gives selectchid, an id absent from the listing gives selectavailableid, and
        // "itv.uk" saves with the "uk" epg-file.
        assertEquals(main.getString(R.string.selectchid), save(R.id.epgid));
        type(R.id.epgid, "bbc2.uk");
        assertEquals(main.getString(R.string.selectavailableid), save(R.id.epgid));
        type(R.id.epgid, "itv.uk");
        assertEquals(null, save(R.id.name));
        assertEquals("uk", track(0).getTrackInfo().infoTags.get("epg-file"));
        assertEquals("itv.uk", track(0).getTrackInfo().infoTags.get("epg-id"));
    }
}
