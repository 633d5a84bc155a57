/*
 * Tests of saving the list through R.id.cloud and of the account limit and push messages. Lists
 * come from the mock server through the URL dialog, and saves are checked in the data.json that
 * saved() points to under the storage folder. Over the limit only the first channels are saved and
 * a snackbar leads to Purchase; a push message with text posts a notification whose intent opens
 * Main with that text.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import fragments.Purchase;

public class CloudTest extends ScreenTest {

    private File saved() {
        // The file of the signed-in "local-user" inside the storage folder's bucket directory.
        return new File(storage.getRoot(), "YOUR_PROJECT_ID.appspot.com/users/local-user/data.json");
    }

    /** Loads a list from the server through the channel list's URL dialog. */
    private void loadUrl(String body, int rows) {
        server.enqueue(new MockResponse().setBody(body));
        enterUrl(server.url("/list.m3u").toString(), false);
        // The load is asynchronous, so the test waits for the expected row count.
        waitFor(() -> rowNames().size() == rows);
    }

    @Test
    public void savedListIsShownOnNextStart() throws Exception {
        start();
        loadUrl(m3u("One", "Two", "Three"), 3);
        click(R.id.cloud);
        assertTrue(new String(Files.readAllBytes(saved().toPath()), StandardCharsets.UTF_8).contains("Two"));

        controller.pause().stop().destroy();
        // Clearing the in-memory playlist means the rows after the restart can only come from the
        // saved file.
        Iptv.setPlaylist(null);
        start();
        waitFor(() -> rowNames().size() == 3);
        assertEquals(Arrays.asList("One", "Two", "Three"), rowNames());
    }

    @Test
    public void pastTheLimitOffersPurchase() throws Exception {
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) names[i] = "Ch" + i;
        start();
        // Twelve channels Ch0 to Ch11 against a limit of 10: the snackbar shows purchasewarning
        // with 10 and 12.
        loadUrl(m3u(names), 12);
        click(R.id.cloud);
        idle();
        assertEquals(main.getString(R.string.purchasewarning, 10, 12), snackbarText());
        String json = new String(Files.readAllBytes(saved().toPath()), StandardCharsets.UTF_8);
        // The quotes make each a whole-title match: Ch0 to Ch9 are saved and Ch10 onward are not,
        // while the list in memory keeps all twelve.
        assertTrue(json.contains("\"Ch9\"") && !json.contains("\"Ch10\""));
        assertEquals(12, Iptv.getPlaylist().getMediaPlaylist().getTracks().size());

        clickSnackbarAction();
        assertTrue(current() instanceof Purchase);
    }

    @Test
    public void storeOwningNothingEndsAnEarlierPurchase() throws Exception {
        // A purchase is stored before start; getBoolean defaults to true, so reading false proves
        // start stored PAY as false.
        Iptv.activatePurchase("ui37wqrjunyxygakwhhg");
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) names[i] = "Ch" + i;
        start();
        assertFalse(prefs().getBoolean("PAY", true));
        loadUrl(m3u(names), 12);
        click(R.id.cloud);
        idle();
        // The ended purchase leaves the free limit of 10 in force.
        assertEquals(main.getString(R.string.purchasewarning, 10, 12), snackbarText());

        clickSnackbarAction();
        // The snackbar action opens the account screen showing the free account text for 10
        // channels.
        assertEquals(main.getString(R.string.freeaccount, 10), ((TextView) view(R.id.description)).getText().toString());
    }

    @Test
    public void pushMessagePostsNotificationThatOpensMain() {
        IptvMessagingService service = Robolectric.buildService(IptvMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no text posts nothing.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage("sender", "New channels today"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent carries action "NOTIFICATION" for Main; starting Main
        // with it shows the text in an alert.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("NOTIFICATION", intent.getAction());
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());

        start(intent);
        assertEquals("New channels today",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
