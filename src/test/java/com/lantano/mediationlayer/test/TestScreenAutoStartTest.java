/*
 * Tests the auto-start path end to end. A plain launcher activity calls initTest with both flags
 * set. The intent it starts is captured from its shadow and built into the test screen, as Android
 * would. The test then polls until three things hold: the layer reports itself initialised, the
 * Lantano Cross row's interstitial is enabled, and the screen's Fetch button is enabled. After
 * that, the console and the hidden Init and progress views are checked.
 */
package com.lantano.mediationlayer.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.StandIns;

/**
 * initTest(activity, appId, true, true) on a layer not yet initialised (its own process): the
 * screen initialises the layer and then fetches by itself. In the "screen" waterfall the Lantano
 * Cross interstitial comes after a Lantano one, so only a fetch loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreenAutoStartTest {

    /**
     * Upper bound handed to TestSupport.waitFor for the whole wait.
     */
    private static final long TIMEOUT = 15000;
    /**
     * Position of the Lantano Cross row in the screen's list.
     */
    private static final int CROSS = 1;

    @BeforeClass
    public static void startServers() {
        // Runs once, before the test method, so the servers the layer talks to are up when it
        // initialises.
        StandIns.startAll();
    }

    @Test
    public void autoStartInitialisesAndAutoFetchFetches() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        LantanoMediation.INSTANCE.initTest(launcher, "screen", true, true);
        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent and builds the screen from it.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(LantanoMediationTestActivityView.class, intent).setup().get();
        ListView listView = (ListView) screen.findViewById(R.id.listView);
        TextView console = (TextView) screen.findViewById(R.id.text_console);

        // Since the Cross interstitial is enabled only after a fetch loads it, this wait also
        // proves that the automatic fetch ran. The row is drawn fresh on each poll through getView
        // with a null view, so it shows the current state.
        TestSupport.waitFor(() -> LantanoMediation.INSTANCE.isInitialized()
                && listView.getAdapter().getView(CROSS, null, listView).findViewById(R.id.interstitial).isEnabled()
                && screen.findViewById(R.id.button_fetch).isEnabled(), TIMEOUT);

        // The console text is the failure message, so a failing run prints the whole log.
        assertTrue(console.getText().toString(), console.getText().toString().contains("Fetching INTERSTITIAL Lantano Cross"));
        assertEquals(View.GONE, screen.findViewById(R.id.button_init).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar_fetch).getVisibility());
    }
}
