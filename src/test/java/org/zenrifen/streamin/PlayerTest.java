/*
 * Player tests against the loopback server. Its dispatcher answers each path from the served map
 * and gives 404 for anything else, so a test registers responses before the request happens. Lists
 * arrive through the URL dialog or through post(), which parses M3U text and posts the result on
 * the EventBus; tapRow then opens a channel. The tests cover a missing stream sending the player
 * back to Channels with a REMOVE action, the wait view and stream info panel, a stalled request
 * being retried while a server error ends in a timeout message, and an on-air EPG programme in the
 * info panel.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iheartradio.m3u8.ac;
import com.iheartradio.m3u8.ag;
import com.iheartradio.m3u8.f;
import com.iheartradio.m3u8.k;

import fragments.Channels;
import fragments.ExoPlay;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

public class PlayerTest extends ScreenTest {

    /**
     * Maps each request path to its response. The dispatcher reads it when a request arrives, so a
     * later put changes what the next request for that path gets.
     */
    private final Map<String, MockResponse> served = new HashMap<>();

    @Before
    public void serve() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = served.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
    }

    @Test
    public void notFoundChannelGoesBackAndRemoveTakesItOut() {
        served.put("/list.m3u", new MockResponse().setBody(m3u("One", "Two")));
        start();
        enterUrl(server.url("/list.m3u").toString(), false);
        waitFor(() -> rowNames().size() == 2);

        // /live/One.ts is not in served, so the stream request gets 404.
        tapRow(this, 0);
        waitFor(() -> current() instanceof Channels && snackbarText() != null);
        // The message is the server-inaccessible text, a newline, then the channel's name.
        assertEquals(main.getString(R.string.video_error_server_inaccessible) + "\nOne", snackbarText());
        assertEquals("REMOVE", clickSnackbarAction());
        assertEquals(Arrays.asList("Two"), rowNames());
    }

    @Test
    public void streamHidesWaitAndTapShowsStreamInfoWithoutEpg() {
        served.put("/live/One.ts", stream());
        start();
        // Skips the URL dialog, so the only served path needed is the stream.
        post(m3u("One"));
        tapRow(this, 0);
        assertTrue(current() instanceof ExoPlay);
        View waitView = view(R.id.wait);
        waitFor(() -> waitView.getVisibility() == View.GONE);

        tapPlayer();
        assertEquals(View.VISIBLE, view(R.id.streamdata).getVisibility());
        // The served body is typed video/mp2t, and that type is what the info text reports for the
        // video.
        assertEquals("not supported\nvideo video/mp2t", ((TextView) view(R.id.streamtext)).getText().toString());
        // The list carries no epg attributes, so the panel shows the noepg text.
        assertEquals(main.getString(R.string.noepg), ((TextView) view(R.id.epgtitle)).getText().toString());

        // The player stays fullscreen when it resumes again.
        View decor = main.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        controller.pause().resume();
        idle();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void stallRebuildsPlayerButServerErrorStopsIt() {
        // One's request never gets an answer; Two answers with a server error.
        served.put("/live/One.ts", new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        served.put("/live/Two.ts", new MockResponse().setResponseCode(500));
        start();
        post(m3u("One", "Two"));
        tapRow(this, 0);
        // Waits until the stalled first request has arrived before swapping in a real stream, so
        // only the retry receives it.
        waitFor(() -> server.getRequestCount() == 1);
        served.put("/live/One.ts", stream());
        idleFor(5000);
        View waitView = view(R.id.wait);
        waitFor(() -> waitView.getVisibility() == View.GONE);
        // Two requests mean exactly one rebuild after the 5-second looper advance.
        assertEquals(2, server.getRequestCount());

        main.onBackPressed();
        idle();
        tapRow(this, 1);
        waitFor(() -> snackbarText() != null);
        // The 500 answer ends in the media-load-timeout text, not the server-inaccessible one.
        assertEquals(main.getString(R.string.video_error_media_load_timeout), snackbarText());
        idleFor(10000);
        assertTrue(current() instanceof ExoPlay);
        // Ten more seconds keep the player screen open with just one further request (2 + 1 = 3),
        // so the error caused no rebuild.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void epgProgrammeOnAirShowsInStreamInfo() {
        // Times print as yyyyMMddHHmmss followed by the zone offset, in UTC.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // Three programmes surround now: one for another channel, one that ran from three hours to
        // one hour ago (now - 7200000 shifted by one hour each way), and "Evening News", on air
        // from an hour ago to an hour ahead.
        served.put("/epg/uk.xml", new MockResponse().setBody("<?xml version=\"1.0\"?><tv>"
                + "<channel id=\"one.uk\"/>"
                + programme("two.uk", now, "Elsewhere", time)
                + programme("one.uk", now - 7200000, "Earlier", time)
                + programme("one.uk", now, "Evening News", time) + "</tv>"));
        served.put("/live/One.ts", stream());
        start();
        // Inserts epg-file and epg-id before tvg-name, tying the channel to file "uk" and id
        // one.uk, which the test serves at /epg/uk.xml.
        post(m3u("One").replace("tvg-name", "epg-file=\"uk\" epg-id=\"one.uk\" tvg-name"));
        tapRow(this, 0);
        TextView title = view(R.id.epgtitle);
        waitFor(() -> {
            // Taps again on every poll so the panel is reopened until the EPG has loaded and shows
            // the on-air title.
            tapPlayer();
            return "Evening News".equals(title.getText().toString());
        });
    }

    private static String programme(String channel, long now, String title, SimpleDateFormat time) {
        // The programme spans from one hour before to one hour after the given time.
        return "<programme start=\"" + time.format(new Date(now - 3600000)) + "\" stop=\""
                + time.format(new Date(now + 3600000)) + "\" channel=\"" + channel + "\"><title>" + title
                + "</title><desc>d</desc></programme>";
    }

    static MockResponse stream() {
        // The body is one 188-byte MPEG transport stream packet of zeros.
        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(new byte[188]));
    }

    /** Posts the parsed list as PlaylistParser does. */
    static void post(String m3u) {
        try {
            // Parses the UTF-8 text as the parser would and posts the result; a parse IOException
            // fails the test.
            EventBus.getDefault().post(new ag(new ByteArrayInputStream(m3u.getBytes(StandardCharsets.UTF_8)),
                    k.EXT_M3U, f.UTF_8, ac.b).c());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Lets main-thread subscribers handle the posted list before the caller goes on.
        idle();
    }

    /** Taps the row of the channel list at the position. */
    static void tapRow(ScreenTest test, int position) {
        // Called for its layout pass, so the view holder at the position exists.
        test.rowNames();
        RecyclerView list = test.view(R.id.list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void tapPlayer() {
        View player = view(R.id.player_view);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on the player view.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }
}
