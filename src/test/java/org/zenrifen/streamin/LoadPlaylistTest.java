/*
 * Robolectric tests for loading playlists into the channel list, from a URL typed into the
 * floating menu's dialog or from a file returned by the content picker. Each test starts Main with
 * the inherited start() and builds M3U text with m3u(). It then serves that text from the loopback
 * server or writes it to a file, drives the UI, and polls with waitFor until rows appear, because
 * the list loads off the main thread. rowGroups reads the description views of the rows that
 * rowNames() has already laid out.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class LoadPlaylistTest extends ScreenTest {

    @Test
    public void urlListIsShownAppendedAndOfferedNextTime() {
        start();
        // MockWebServer hands out enqueued responses in order, so this body answers the first
        // request and the one queued later answers the second, whatever their paths.
        server.enqueue(new MockResponse().setBody(m3u("One", "Two", "Three")));
        String url = server.url("/first.m3u").toString();
        enterUrl(url, false);
        waitFor(() -> rowNames().size() == 3);
        assertEquals(Arrays.asList("One", "Two", "Three"), rowNames());
        // m3u gives each channel the group-title "group <name>", which is what each row's
        // description view shows.
        assertEquals(Arrays.asList("group One", "group Two", "group Three"), rowGroups());

        server.enqueue(new MockResponse().setBody(m3u("Four", "Five")));
        AlertDialog dialog = openUrlDialog();
        ListAdapter history = ((AutoCompleteTextView) dialog.findViewById(R.id.url)).getAdapter();
        // After one load, the dialog's autocomplete history holds exactly that one URL.
        assertEquals(1, history.getCount());
        assertEquals(url, history.getItem(0));
        // Appending (overwrite false) keeps One, Two and Three and adds Four and Five after them,
        // giving five rows.
        confirm(dialog, server.url("/second.m3u").toString(), false);
        waitFor(() -> rowNames().size() == 5);
        assertEquals(Arrays.asList("One", "Two", "Three", "Four", "Five"), rowNames());
    }

    @Test
    public void overwriteKeepsOnlyLockedChannels() throws Exception {
        // Seeds data.json with one locked and one unlocked track, which Main shows on start.
        saveList(track("Kept", true), track("Dropped", false));
        start();
        waitFor(() -> rowNames().size() == 2);

        server.enqueue(new MockResponse().setBody(m3u("New1", "New2")));
        // With overwrite the dialog's "over" control is clicked. Only the locked track survives,
        // ahead of the two new rows, so 2 rows become 3.
        enterUrl(server.url("/new.m3u").toString(), true);
        waitFor(() -> rowNames().size() == 3);
        assertEquals(Arrays.asList("Kept", "New1", "New2"), rowNames());
    }

    @Test
    public void badUrlOrAnswerShowsTheError() {
        start();
        // "htp:/x" is not a fetchable http URL, so the error message is expected to quote the bad
        // text.
        enterUrl("htp:/x", false);
        waitFor(() -> snackbarText() != null);
        assertTrue(snackbarText(), snackbarText().contains("htp"));

        server.enqueue(new MockResponse().setResponseCode(404));
        String missing = server.url("/missing.m3u").toString();
        enterUrl(missing, false);
        // Waits for the message naming this URL, since the snackbar from the first failure may
        // still be on screen.
        waitFor(() -> snackbarText() != null && snackbarText().contains(missing));
        // Neither failed load added any rows.
        assertEquals(0, rowNames().size());
    }

    @Test
    public void pickedFileIsParsedIntoTheList() throws Exception {
        start();
        openMenu();
        click(R.id.fabfile);
        // Robolectric records the started picker intent instead of opening a picker.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File file = storage.newFile("list.m3u");
        Files.write(file.toPath(), m3u("Alpha", "Beta").getBytes(StandardCharsets.UTF_8));
        // Sends back the picker's answer as a file Uri, as a real picker would.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> rowNames().size() == 2);
        assertEquals(Arrays.asList("Alpha", "Beta"), rowNames());
    }

    /** The group titles shown by the rows, after rowNames() has laid the list out. */
    private List<String> rowGroups() {
        // Reads only attached children, so it relies on the tall layout done by rowNames() inside
        // the preceding waitFor.
        RecyclerView list = view(R.id.list);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            groups.add(((TextView) list.getChildAt(i).findViewById(R.id.description)).getText().toString());
        }
        return groups;
    }
}
