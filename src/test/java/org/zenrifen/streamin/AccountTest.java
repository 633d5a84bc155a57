/*
 * Robolectric tests of the account screen, reached from Main through R.id.account, which check its
 * texts and buttons against Iptv's state and the files or database entries they write. Most tests
 * first store a list with saveList, start Main and wait until the channel rows show it, so the
 * account screen acts on a loaded playlist. The private helpers read view texts, read the latest
 * dialog, read the /shared entry of the local user from Iptv.database, fill in the backup file
 * dialog and press the toolbar's up button.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.iheartradio.m3u8.ac;
import com.iheartradio.m3u8.ag;
import com.iheartradio.m3u8.f;
import com.iheartradio.m3u8.k;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import fragments.EditChannel;
import fragments.Purchase;
import models.ShareItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ScreenTest {

    @Test
    public void accountShowsUserAndBuyLeavesItFree() {
        start();
        click(R.id.account);
        assertTrue(current() instanceof Purchase);
        assertEquals("local-user", text(R.id.streaminid));
        assertEquals("Local user", text(R.id.name));
        // The expected text is built from R.string.freeaccount and Iptv.maxChannels, so the test
        // follows whatever limit the app sets.
        String free = main.getString(R.string.freeaccount, Iptv.maxChannels);
        assertEquals(free, text(R.id.description));
        assertEquals(View.VISIBLE, view(R.id.inappframe).getVisibility());

        // The limit is read before buy so that the asserts after it show the click changed neither
        // paid state, limit nor text.
        int limit = Iptv.getTrackLimit();
        click(R.id.buy);
        assertFalse(Iptv.isPaid());
        assertEquals(limit, Iptv.getTrackLimit());
        assertEquals(free, text(R.id.description));
    }

    @Test
    public void sharingWritesAndRemovesTheSharedEntry() throws Exception {
        saveList(track("A", false), track("B", false));
        start();
        // The share count checked later (2) is the number of tracks loaded here.
        waitFor(() -> rowNames().size() == 2);
        click(R.id.account);
        CheckBox share = view(R.id.share);

        // With no list description, sharing is refused with the missingdescription dialog: the box
        // stays unchecked and no entry is written.
        click(R.id.share);
        assertEquals(main.getString(R.string.missingdescription), dialogMessage());
        assertFalse(share.isChecked());
        assertNull(shared());

        ((TextView) view(R.id.listdescription)).setText("My list");
        // With a description, share asks first; the positive button of that support AlertDialog
        // confirms, and idle() runs before shared() reads the entry.
        click(R.id.share);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShareItem item = shared();
        assertEquals("My list", item.getDescription());
        assertEquals(2, item.getCount());
        assertEquals("local-user", item.getUid());

        // A further click on the checked box unshares: the box clears and shared() finds no entry.
        click(R.id.share);
        assertFalse(share.isChecked());
        assertNull(shared());
    }

    @Test
    public void backupIsWrittenToDownloadsAndParsesBack() throws Exception {
        // The second track is locked, so the backup must also carry that track's lock tag for the
        // infoTags compare below.
        saveList(track("A", false), track("B", true));
        start();
        waitFor(() -> rowNames().size() == 2);
        click(R.id.account);
        // The first save click only asks for WRITE_EXTERNAL_STORAGE; the permission is then
        // granted and storage marked mounted so the clicks in saveBackup reach the file dialog.
        click(R.id.allsave);
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // An empty file name fails; the toast text is passed as the assert message so a failure
        // shows what was shown instead.
        saveBackup("");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error writing"));

        saveBackup("backup.m3u");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "backup.m3u");
        try (InputStream in = new FileInputStream(file)) {
            // The written file is read back with the same reader call PlaylistParser makes, then
            // compared as a whole list and, per index, by title and info tags.
            List<TrackData> parsed = new ag(in, k.EXT_M3U, f.UTF_8, ac.b).c().getMediaPlaylist().getTracks();
            List<TrackData> tracks = Iptv.getPlaylist().getMediaPlaylist().getTracks();
            assertEquals(tracks, parsed);
            for (int i = 0; i < tracks.size(); i++) {
                assertEquals(tracks.get(i).getTrackInfo().getTitle(), parsed.get(i).getTrackInfo().getTitle());
                assertEquals(tracks.get(i).getTrackInfo().infoTags, parsed.get(i).getTrackInfo().infoTags);
            }
        }
    }

    @Test
    public void presetsSavedHereAreOfferedInEditChannel() throws Exception {
        saveList(track("A", false), track("B", false));
        start();
        waitFor(() -> rowNames().size() == 2);
        click(R.id.account);
        // Saving presets shows the confsaved snackbar and creates "presets" in the app's private
        // "data" directory (mode 0 is Context.MODE_PRIVATE).
        click(R.id.savepreset);
        assertEquals(main.getString(R.string.confsaved), snackbarText());
        assertTrue(new File(main.getDir("data", 0), "presets").exists());

        toolbarBack();
        waitFor(() -> rowNames().size() == 2);
        RecyclerView list = view(R.id.list);
        // Row 1 is channel "B", so EditChannel opens for it.
        list.getChildAt(1).findViewById(R.id.edititem).performClick();
        idle();
        assertTrue(current() instanceof EditChannel);
        AutoCompleteTextView preset = view(R.id.preset);
        // The preset field starts with the channel's own name, and its drop-down offers both saved
        // names; containsAll leaves their order open.
        assertEquals("B", preset.getText().toString());
        ListAdapter offered = preset.getAdapter();
        assertEquals(2, offered.getCount());
        assertTrue(Arrays.asList(offered.getItem(0), offered.getItem(1)).containsAll(Arrays.asList("A", "B")));
    }

    @Test
    public void deleteAllKeepsOnlyLockedChannels() throws Exception {
        // saveList returns the saved file, which is read again after the delete to see what was
        // stored.
        File saved = saveList(track("Kept", true), track("X", false), track("Y", false));
        start();
        waitFor(() -> rowNames().size() == 3);
        click(R.id.account);
        click(R.id.alldel);
        // Delete all asks through a snackbar; its action confirms.
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        waitFor(() -> rowNames().equals(Arrays.asList("Kept")));
        // The stored file, read with Gson as a Playlist, must hold one track and it must be the
        // locked "Kept".
        Playlist uploaded = new Gson().fromJson(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8), Playlist.class);
        assertEquals(1, uploaded.getMediaPlaylist().getTracks().size());
        assertTrue(uploaded.getMediaPlaylist().getTracks().get(0).isLocked());
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recent dialog, whatever its type.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The ShareItem stored under /shared/<uid>, or null. */
    private static ShareItem shared() {
        // A one-element array lets the anonymous listener hand its value out; it stays null if
        // onDataChange does not run or finds nothing.
        ShareItem[] found = new ShareItem[1];
        Iptv.database.a("/shared").a("local-user").a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(ShareItem.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The value is read only after idle(), which the listener's callback must run within.
        idle();
        return found[0];
    }

    /** The save button, a file name typed into the SaveFileDialog and its save button. */
    private void saveBackup(String name) {
        click(R.id.allsave);
        // The file dialog is the DialogFragment tagged "path"; its AlertDialog holds the R.id.path
        // field and the save button.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("path")).getDialog();
        ((TextView) dialog.findViewById(R.id.path)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The toolbar's up button. */
    private void toolbarBack() {
        ViewGroup toolbar = view(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the up button is the one the test
        // relies on.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
    }
}
