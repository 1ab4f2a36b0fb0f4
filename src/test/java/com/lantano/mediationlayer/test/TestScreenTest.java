/*
 * Drives the test screen through small helpers. openScreen captures the activity that initTest
 * starts and builds it. openInitialisedScreen also waits for init. The row, button, text,
 * background and console helpers read views drawn at the moment of the call. Test a checks the
 * list before and after Init, a house interstitial show, and how Fetch disables its controls. Test
 * b opens a second screen on the already initialised layer. Test c checks that one row's fetch
 * touches only its own network.
 */
package com.lantano.mediationlayer.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standins.StandIns;

/**
 * The test screen for app "screen", whose waterfall (stubs/standins/waterfalls/screen.json)
 * lists Lantano for banner, interstitial and a never-filled video, Lantano Cross for a second
 * interstitial and Lantano Custom for a never-filled second banner. The layer initialises once
 * per process, so the job runs first (it presses Init); the later tests open the screen on the
 * initialised layer, and pass alone too.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestScreenTest {

    /**
     * Upper bound passed to every TestSupport.waitFor in this class.
     */
    private static final long TIMEOUT = 15000;
    /**
     * Expected row names in adapter order; its length is also the expected row count.
     */
    private static final String[] NAMES = {"Lantano", "Lantano Cross", "Lantano Custom", "Unity Ads",
            "Vungle", "Chartboost", "Facebook", "InMobi", "StartApp", "MoPub"};
    /**
     * Indexes into NAMES and into the list. For example, VUNGLE is 4, which is "Vungle", and
     * FACEBOOK is 6, which is "Facebook"; Unity Ads at 3 has no constant.
     */
    private static final int LANTANO = 0;
    private static final int CROSS = 1;
    private static final int CUSTOM = 2;
    private static final int VUNGLE = 4;
    private static final int FACEBOOK = 6;

    @BeforeClass
    public static void startServers() {
        // Runs once before any test, so every test finds the servers running.
        StandIns.startAll();
    }

    /** The app's activity calls initTest; the screen it starts is run as Android would. */
    private static Activity openScreen(boolean autoStart) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses the three-argument initTest, whose flag decides whether the screen initialises by
        // itself. With false, test a still sees the Init button.
        LantanoMediation.INSTANCE.initTest(launcher, "screen", autoStart);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Fails here, with a clear message, if initTest started some other activity, instead of
        // failing later on a missing view.
        assertEquals(LantanoMediationTestActivityView.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(LantanoMediationTestActivityView.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the rows already reflect the
        // layer's state when the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Activity openInitialisedScreen() {
        Activity screen = openScreen(true);
        // The Lantano interstitial is enabled only after init has loaded it, so waiting on
        // isInitialized alone would return too early.
        TestSupport.waitFor(() -> LantanoMediation.INSTANCE.isInitialized()
                && button(row(screen, LANTANO), R.id.interstitial).isEnabled(), TIMEOUT);
        return screen;
    }

    /** The row as ItemTestAdapter draws it now. */
    private static View row(Activity screen, int position) {
        ListView listView = (ListView) screen.findViewById(R.id.listView);
        // A null convert view makes the adapter inflate a new row on every call. A held row is
        // therefore a snapshot, which is why the waits call row inside their lambdas.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static Button button(View view, int id) {
        return (Button) view.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // Assumes the cell's background is a ColorDrawable; any other drawable makes the cast
        // throw.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private static String console(Activity screen) {
        // The console lives on the activity rather than in a row, so it is found from the window's
        // decor view.
        return text(screen.getWindow().getDecorView(), R.id.text_console);
    }

    @Test
    public void a_theScreenListsTheNetworksInitialisesShowsAndFetches() {
        Activity screen = openScreen(false);
        int yes = screen.getResources().getColor(R.color.color_yes);
        int no = screen.getResources().getColor(R.color.color_no);

        assertEquals("LantanoMediation version v1.14.1", text(screen.getWindow().getDecorView(), R.id.text_title));
        ListView listView = (ListView) screen.findViewById(R.id.listView);
        assertEquals(NAMES.length, listView.getAdapter().getCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], text(row(screen, i), R.id.name));
        }
        assertEquals("3.0.0", text(row(screen, CROSS), R.id.version));
        assertEquals(yes, background(row(screen, CROSS), R.id.available));
        assertEquals(yes, background(row(screen, FACEBOOK), R.id.available));
        assertEquals("4.24.0", text(row(screen, FACEBOOK), R.id.version));
        assertEquals("VungleDroid/5.1.0", text(row(screen, VUNGLE), R.id.version));
        // Before init nothing can be shown or fetched from a row.
        assertEquals(View.GONE, row(screen, LANTANO).findViewById(R.id.layout_types).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_init).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button_fetch).getVisibility());

        // Init answers asynchronously, so the state after the click is checked only after the wait
        // below.
        screen.findViewById(R.id.button_init).performClick();
        // Banner and interstitial become enabled only once their loads have answered, which comes
        // after init itself.
        TestSupport.waitFor(() -> LantanoMediation.INSTANCE.isInitialized()
                && button(row(screen, LANTANO), R.id.banner).isEnabled()
                && button(row(screen, LANTANO), R.id.interstitial).isEnabled(), TIMEOUT);

        assertEquals(View.GONE, screen.findViewById(R.id.button_init).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fetch).getVisibility());
        // The console text is the failure message, so a failing run shows the log.
        assertTrue(console(screen), console(screen).contains("Init: true"));
        View lantano = row(screen, LANTANO);
        assertEquals(yes, background(lantano, R.id.dashboardInfo));
        // Video is in this app's waterfall but never fills, so the button is shown but stays
        // disabled.
        assertEquals(View.VISIBLE, button(lantano, R.id.video).getVisibility());
        assertFalse(button(lantano, R.id.video).isEnabled());
        // INVISIBLE rather than GONE keeps the button's space in the row, because Lantano has no
        // rewarded entry here.
        assertEquals(View.INVISIBLE, button(lantano, R.id.rewarded).getVisibility());
        View cross = row(screen, CROSS);
        assertEquals(View.INVISIBLE, button(cross, R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, button(cross, R.id.interstitial).getVisibility());
        // The Cross interstitial comes after Lantano's, so before a fetch nothing has loaded it.
        assertFalse(button(cross, R.id.interstitial).isEnabled());
        // Facebook is available (checked above) but not in this app's waterfall. Its dashboard
        // cell is therefore no, and its type buttons stay hidden even after init.
        assertEquals(no, background(row(screen, FACEBOOK), R.id.dashboardInfo));
        assertEquals(View.GONE, row(screen, FACEBOOK).findViewById(R.id.layout_types).getVisibility());

        // The row's Interstitial button shows the house interstitial.
        button(lantano, R.id.interstitial).performClick();
        // The click started the interstitial activity on the screen, and the test reads that
        // intent from the screen's shadow.
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdsInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        // Building the interstitial activity is what lets the show be reported to the console.
        Robolectric.buildActivity(AdsInterstitialActivity.class, shown).setup();
        TestSupport.waitFor(() -> console(screen).contains("Show: INTERSTITIAL Lantano"), TIMEOUT);

        // Fetch disables the fetch controls until the loads it started have answered.
        Button fetch = (Button) screen.findViewById(R.id.button_fetch);
        fetch.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running one task at a time and stopping as soon as Fetch turns disabled catches the
        // disabled state. Idling the looper fully could run the load answers too and re-enable the
        // button before the checks.
        while (fetch.isEnabled() && !looper.isIdle()) {
            looper.runOneTask();
        }
        // Fails if the loop stopped because the looper went idle and Fetch was never disabled.
        assertFalse(fetch.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressbar_fetch).getVisibility());
        // Cross's interstitial becomes enabled here only because this fetch reached it after
        // Lantano's.
        TestSupport.waitFor(() -> fetch.isEnabled()
                && button(row(screen, CROSS), R.id.interstitial).isEnabled(), TIMEOUT);
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar_fetch).getVisibility());
        assertTrue(console(screen), console(screen).contains("Fetching INTERSTITIAL Lantano Cross"));
    }

    @Test
    public void b_aScreenOpenedOnAnInitialisedLayerHidesInit() {
        // Makes sure the layer is initialised whether this test runs after test a or alone.
        openInitialisedScreen();
        // Opened with autoStart false, yet Init is hidden, because the screen reads the layer's
        // state when it opens.
        Activity screen = openScreen(false);

        assertEquals(View.GONE, screen.findViewById(R.id.button_init).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fetch).getVisibility());
        assertEquals(View.VISIBLE, row(screen, LANTANO).findViewById(R.id.layout_types).getVisibility());
    }

    @Test
    public void c_aRowsFetchRetriesOnlyThatNetwork() {
        Activity screen = openInitialisedScreen();
        // The row fetch is clicked only once the screen's Fetch button is enabled. The later wait
        // on the same button is how the end of the row fetch is seen.
        TestSupport.waitFor(() -> ((Button) screen.findViewById(R.id.button_fetch)).isEnabled(), TIMEOUT);

        // Lantano Custom's banner never fills, so its load answers false, and the console line
        // waited on below records that.
        button(row(screen, CUSTOM), R.id.fetch).performClick();
        TestSupport.waitFor(() -> console(screen).contains("Load: BANNER Lantano Custom false")
                && screen.findViewById(R.id.button_fetch).isEnabled(), TIMEOUT);

        assertTrue(console(screen), console(screen).contains("Fetching BANNER Lantano Custom"));
        // Lantano's video never fills, so a fetch of every network would have retried it.
        assertFalse(console(screen), console(screen).contains("Fetching VIDEO Lantano"));
    }
}
