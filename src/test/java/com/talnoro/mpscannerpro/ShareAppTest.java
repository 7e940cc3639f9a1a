/*
 * Opens the main screen through the app's normal start, empties the record of activities started
 * on the way, then triggers the drawer's share item and unwraps the chooser to check the send
 * intent inside it.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

// Drawer's "Share app" opens a chooser over the text share intent.
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
    @Test public void shareAppStartsChooser() throws Exception {
        MainActivity a = AppStart.launch(); // Splash, storage allowed, then the main screen
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every start recorded during launch, so the next poll after the menu action
        // returns the chooser and not a launch screen.
        while (app.getNextStartedActivity() != null) { }
        NavigationView nav = a.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when something handled the item, so false here
        // means the drawer did not act on the share id.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_share, 0));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser holds the actual send intent as its EXTRA_INTENT. The checks below apply to
        // that inner intent, not to the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }
}
