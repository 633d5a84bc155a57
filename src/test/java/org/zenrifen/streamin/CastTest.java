/*
 * Tests how a tapped channel is played and how an empty list is shown. With no cast state set the
 * tap opens ExoPlay in Main; after CastContext's state is set for the test, the same tap starts
 * GhostCastActivity with the track in "media", which loads it into the cast context and finishes.
 * An empty list shows a single tip popup anchored on the search view until it is tapped.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.google.android.gms.cast.framework.CastContext;
import com.iheartradio.m3u8.data.TrackData;

import fragments.ExoPlay;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.zenrifen.streamin.cast.GhostCastActivity;

public class CastTest extends ScreenTest {

    @Test
    public void connectedCastDeviceTakesTheChannelElseThePlayerDoes() {
        server.enqueue(PlayerTest.stream());
        start();
        PlayerTest.post(m3u("One"));
        PlayerTest.tapRow(this, 0);
        assertTrue(current() instanceof ExoPlay);
        // Playing locally starts no other activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        idle();
        // Back on the list, the cast state is changed before the second tap, so only the state
        // differs between the two taps.
        CastContext.getSharedInstance(main).setCastStateForTest(4);
        PlayerTest.tapRow(this, 0);
        Intent cast = shadowOf(main).getNextStartedActivity();
        assertEquals(GhostCastActivity.class.getName(), cast.getComponent().getClassName());
        TrackData media = (TrackData) cast.getSerializableExtra("media");
        assertEquals(server.url("/live/One.ts").toString(), media.getUri());
        // Building GhostCastActivity from the captured intent runs its onCreate, which loads the
        // track and calls finish().
        GhostCastActivity ghost = Robolectric.buildActivity(GhostCastActivity.class, cast).create().get();
        assertEquals(media.getUri(), ((TrackData) CastContext.getSharedInstance(ghost).getLoadedMedia()).getUri());
        assertTrue(ghost.isFinishing());
    }

    @Test
    public void emptyListShowsOneTipOverSearchAndATapDismissesIt() {
        start();
        PlayerTest.post("#EXTM3U\n");
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // PopupWindow keeps its anchor as a WeakReference in the private field mAnchor, read here
        // by reflection.
        assertSame(view(R.id.search), ((WeakReference<?>) ReflectionHelpers.getField(tip, "mAnchor")).get());

        PlayerTest.post("#EXTM3U\n");
        // A second empty list must reuse the tip already shown, not open another.
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        tip.getContentView().performClick();
        // The tip is checked as hidden only after the clock has moved 1000 ms.
        idleFor(1000);
        assertFalse(tip.isShowing());
    }
}
