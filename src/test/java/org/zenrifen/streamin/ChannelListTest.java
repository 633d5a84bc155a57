/*
 * Robolectric tests of Main's channel list: a saved list shown on start, VIEW and SEND intents
 * carrying a link, notification intents, search, swipe removal with undo and locked rows, row
 * rebinding when tags disappear, drag reordering and the intro screens behind info. The helpers
 * compare the rows shown with the titles in Iptv's playlist, so each change is checked in both the
 * view and the data. The list's two ItemTouchHelper callbacks are reached by reflection through
 * RecyclerView's private item decorations, and the tests call onSwiped, onMove and clearView on
 * them directly instead of playing touch gestures.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.touch.AdapterTouchCallback;

import com.iheartradio.m3u8.data.TrackData;

import fragments.EditChannel;
import fragments.ExoPlay;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelListTest extends ScreenTest {

    /** Saves the list as Iptv.uploadPlaylist does, under the signed-in uid; the first track locked if asked. */
    private void save(boolean lockFirst, String... names) throws Exception {
        String[] tracks = new String[names.length];
        // Only index 0 is locked, and only when lockFirst is set.
        for (int i = 0; i < names.length; i++) tracks[i] = track(names[i], lockFirst && i == 0);
        saveList(tracks);
    }

    private List<String> playlistNames() {
        List<String> names = new ArrayList<>();
        // Titles come from the playlist model, not the rows.
        for (TrackData track : Iptv.getPlaylist().getMediaPlaylist().getTracks()) names.add(track.getTrackInfo().getTitle());
        return names;
    }

    private Intent intent(String action) {
        // An explicit intent for Main with the given action and no data; callers add data or
        // extras.
        return new Intent(action, null, RuntimeEnvironment.getApplication(), Main.class);
    }

    /** The callback of the list's touch helper that is (or is not) the drag one. */
    private ItemTouchHelper.Callback touchCallback(boolean drag) throws Exception {
        // Both fields are private in the support library, hence setAccessible on each.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        decorations.setAccessible(true);
        callback.setAccessible(true);
        for (Object decoration : (List<?>) decorations.get(view(R.id.list))) {
            if (decoration instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback found = (ItemTouchHelper.Callback) callback.get(decoration);
                // instanceof binds tighter than ==, so the AdapterTouchCallback is returned when
                // drag is true and the other helper's callback when it is false.
                if (found instanceof AdapterTouchCallback == drag) return found;
            }
        }
        throw new AssertionError("no touch helper");
    }

    private RecyclerView.ViewHolder row(int position) {
        rowNames();
        return ((RecyclerView) view(R.id.list)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void savedListShowsOnStart() throws Exception {
        save(false, "alpha", "beta");
        start();
        waitFor(() -> rowNames().equals(Arrays.asList("alpha", "beta")));
    }

    @Test
    public void linkIntentOffersChannelsOrStreaming() {
        String link = server.url("/list.m3u").toString();
        // A VIEW intent asks what to do with the link, showing it as the message; the positive
        // button opens the "enterurl" dialog prefilled with it.
        start(intent(Intent.ACTION_VIEW).setData(Uri.parse(link)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(link, shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DialogFragment enterUrl = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("enterurl");
        assertEquals(link, ((TextView) enterUrl.getDialog().findViewById(R.id.url)).getText().toString());
        enterUrl.dismiss();
        // The first activity is torn down so the SEND case starts a fresh Main.
        controller.pause().stop().destroy();

        // The shared text is " " + link + "\n", yet the URL field must equal the bare link, so the
        // text is trimmed; the negative button opens EditChannel instead.
        start(intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, " " + link + "\n"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(current() instanceof EditChannel);
        assertEquals(link, ((TextView) view(R.id.url)).getText().toString());
    }

    @Test
    public void notificationShowsItsMessage() {
        start(intent("NOTIFICATION").putExtra("TITLE", "News").putExtra("MSG", "New channels today"));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("News", shadowOf(shown).getTitle().toString());
        assertEquals("New channels today", shadowOf(shown).getMessage().toString());
    }

    @Test
    public void searchFindsChannelScrollsToItAndPlaysIt() throws Exception {
        server.enqueue(new MockResponse().setBody("stream"));
        save(false, "alpha", "beta", "gamma");
        start();
        waitFor(() -> rowNames().size() == 3);
        AutoCompleteTextView searchbar = view(R.id.searchbar);
        // "aMM" matches "gAMMa" but neither "alpha" nor "beta", so the filter is case-insensitive
        // and leaves one entry.
        searchbar.setText("aMM");
        waitFor(() -> searchbar.getAdapter().getCount() == 1);
        searchbar.showDropDown(); // as the filter's result does in a focused window
        idle();
        searchbar.setListSelection(0);
        searchbar.performCompletion();
        idle();
        // Completion opens the player for gamma, although it was entry 0 of the one-item
        // drop-down.
        assertTrue(current() instanceof ExoPlay);
        TrackData played = (TrackData) current().getArguments().getSerializable("TRACK");
        assertEquals("gamma", played.getTrackInfo().getTitle());
        // The player's position is the channel's place in the list, which its REMOVE action deletes.
        assertEquals(2, current().getArguments().getInt("POS"));
    }

    @Test
    public void swipeRemovesAfterTimeoutUndoRestoresLockedStays() throws Exception {
        save(true, "locked", "beta", "gamma");
        start();
        waitFor(() -> rowNames().size() == 3);
        // A locked row hides its edit button.
        assertEquals(View.GONE, row(0).itemView.findViewById(R.id.edititem).getVisibility());
        ItemTouchHelper.Callback swipe = touchCallback(false);

        // Swiping the locked row is refused with the chanislocked toast and all three rows stay.
        swipe.onSwiped(row(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(main.getString(R.string.chanislocked), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("locked", "beta", "gamma"), rowNames());

        // Swiping "beta" hides its row at once behind a channelremoved snackbar; the action undoes
        // it in both rows and playlist.
        swipe.onSwiped(row(1), ItemTouchHelper.LEFT);
        idle();
        assertEquals(main.getString(R.string.channelremoved), snackbarText());
        assertEquals(Arrays.asList("locked", "gamma"), rowNames());
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idleFor(1000);
        assertEquals(Arrays.asList("locked", "beta", "gamma"), rowNames());
        assertEquals(Arrays.asList("locked", "beta", "gamma"), playlistNames());

        swipe.onSwiped(row(1), ItemTouchHelper.LEFT);
        // Without undo, 5000 ms on the clock make the removal final in the playlist too.
        idleFor(5000);
        assertEquals(Arrays.asList("locked", "gamma"), rowNames());
        assertEquals(Arrays.asList("locked", "gamma"), playlistNames());

        // The row below the removed one plays its own channel.
        server.enqueue(new MockResponse().setBody("stream"));
        // After the removal "gamma" sits at row 1 and plays with POS 1, its place in the list as
        // it now stands.
        row(1).itemView.performClick();
        idle();
        assertTrue(current() instanceof ExoPlay);
        assertEquals("gamma", ((TrackData) current().getArguments().getSerializable("TRACK")).getTrackInfo().getTitle());
        assertEquals(1, current().getArguments().getInt("POS"));
    }

    @Test
    public void rowOfChannelWithoutTagsShowsNoEarlierGenreOrLogo() throws Exception {
        // A 4x4 PNG served with a 300 ms delay keeps the logo load in flight while the row is
        // rebound.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray()))
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        start();
        PlayerTest.post("#EXTM3U\n#EXTINF:-1 group-genre=\"NEWS\" tvg-logo=\"" + server.url("/logo.png")
                + "\",News\n" + server.url("/live/news.ts") + "\n");
        RecyclerView.ViewHolder holder = row(0);
        TextView genre = holder.itemView.findViewById(R.id.genre);
        ImageView image = holder.itemView.findViewById(R.id.channelimage);
        assertEquals("NEWS", genre.getText().toString());
        assertEquals("/logo.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // The same holder is rebound to an untagged channel, so binding must clear the genre and
        // the image itself.
        PlayerTest.post("#EXTM3U\n#EXTINF:-1,Plain\n" + server.url("/live/plain.ts") + "\n");
        assertSame(holder, row(0));
        // Picasso delivers in batches after a delay, on the clock that idleFor moves on.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idleFor(100);
        }
        assertEquals("", genre.getText().toString());
        // The late logo must not land on the reused row; it shows ic_broken_image instead.
        assertEquals(R.drawable.ic_broken_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dragReordersList() throws Exception {
        save(false, "alpha", "beta", "gamma");
        start();
        waitFor(() -> rowNames().size() == 3);
        ItemTouchHelper.Callback drag = touchCallback(true);
        RecyclerView list = view(R.id.list);
        RecyclerView.ViewHolder alpha = row(0);
        // Each onMove moves alpha one step down: alpha,beta,gamma becomes beta,alpha,gamma, then
        // beta,gamma,alpha; clearView ends the drag before both orders are checked.
        drag.onMove(list, alpha, row(1));
        drag.onMove(list, alpha, row(2));
        drag.clearView(list, alpha);
        idle();
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), rowNames());
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), playlistNames());
    }

    @Test
    public void infoOpensIntroWhosePagesRunToTheLastWhichClosesItself() {
        start();
        click(R.id.info);
        Intent intro = shadowOf(main).getNextStartedActivity();
        // setup() runs the intro activity through create, start and resume.
        IntroScreens screens = Robolectric.buildActivity(IntroScreens.class, intro).setup().get();
        ViewPager pager = (ViewPager) screens.findViewById(R.id.intropager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 1 to 3 are set without smooth scrolling, and each must still be current after 1000
        // ms.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page, false);
            idleFor(1000);
            assertEquals(page, pager.getCurrentItem());
        }
        // The last of the four pages shows the pallini_quattro dots and the R.string.start text.
        assertEquals(R.drawable.pallini_quattro,
                shadowOf(((ImageView) screens.findViewById(R.id.dots)).getDrawable()).getCreatedFromResId());
        assertEquals(screens.getString(R.string.start), ((TextView) screens.findViewById(R.id.nexttext)).getText().toString());
        // After 4000 ms more on the last page the activity has finished itself.
        idleFor(4000);
        assertTrue(screens.isFinishing());
    }
}
