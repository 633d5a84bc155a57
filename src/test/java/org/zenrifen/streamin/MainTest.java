/*
 * Tests that Main opens the intro activity only on the first start. Clearing the FIRSTOPEN
 * preference, which ScreenTest sets to false before each test, makes Main start IntroScreens.
 * After the intro closes, through its next button or by reaching its last page, a second start of
 * Main starts no activity.
 */
package org.zenrifen.streamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;

public class MainTest extends ScreenTest {

    @Test
    public void introOpensOnFirstStartOnly() {
        prefs().edit().remove("FIRSTOPEN").commit();
        start();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroScreens.class.getName(), intro.getComponent().getClassName());
        // Robolectric does not launch started activities, so the intro is built by hand from the
        // recorded intent.
        IntroScreens screens = org.robolectric.Robolectric.buildActivity(IntroScreens.class, intro).setup().get();
        screens.findViewById(R.id.next).performClick();
        controller.pause().stop().destroy();

        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void introClosingItselfOnLastPageIsNotShownAgain() {
        prefs().edit().remove("FIRSTOPEN").commit();
        start();
        Intent intro = shadowOf(main).getNextStartedActivity();
        IntroScreens screens = org.robolectric.Robolectric.buildActivity(IntroScreens.class, intro).setup().get();
        ((ViewPager) screens.findViewById(R.id.intropager)).setCurrentItem(3, false);
        // Advancing the main looper 4 seconds from page index 3 gives the intro time to close
        // itself.
        idleFor(4000);
        controller.pause().stop().destroy();

        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
