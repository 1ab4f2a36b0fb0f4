package com.lantano.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.adsmobusi2.R;
import com.lantano.mediationlayer.utils.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standins.StandIns;

/**
 * An app on the house waterfall (stubs/standins/waterfalls/house.json): init, each show, fetch
 * and logging, through LantanoMediation as an app calls it. The layer is initialised once per
 * process, by whichever test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LantanoMediationTest {

    /**
     * Upper bound, in milliseconds, for each waitFor below.
     */
    private static final long TIMEOUT = 10000;
    /**
     * Static because JUnit makes a new test instance per method, while the listener is registered
     * only at the one init.
     */
    private static final TestSupport.Recorder recorder = new TestSupport.Recorder();

    private Activity activity;

    @Before
    public void initOnce() {
        StandIns.startAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the first test to run gets here; a second init would be refused and logged, as f_
        // checks.
        if (!LantanoMediation.INSTANCE.isInitialized()) {
            LantanoMediation.INSTANCE.addListener(recorder);
            LantanoMediation.INSTANCE.init(activity, "house");
            // Banner, interstitial and video are the kinds this waterfall loads at init; rewarded
            // video is not among them, as a_ asserts.
            TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad BANNER")
                    && recorder.has("onMediationTypeLoad INTERSTITIAL")
                    && recorder.has("onMediationTypeLoad VIDEO"), TIMEOUT);
        }
        // Drops the init events so exact comparisons such as recorder.events.toString() see only
        // this test's events.
        recorder.events.clear();
    }


    /** Runs the activity that the last show started, as the system would, and returns it. */
    private ActivityController<? extends Activity> startShownActivity(Class<? extends Activity> expected) {
        // Takes the next intent the test activity started, or null if the show started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on the shown activity, as the system would.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    @Test
    public void a_initLoadsEveryKindOfTheWaterfallAndPostsTheLoads() {
        // The load events reach the back end asynchronously; types 1, 2 and 3 are banner,
        // interstitial and video.
        TestSupport.waitFor(() -> TestSupport.backendEvent("101", "1") != null && TestSupport.backendEvent("101", "2") != null
                && TestSupport.backendEvent("101", "3") != null, TIMEOUT);
        Map<String, String> banner = TestSupport.backendEvent("101", "1");
        assertEquals("1001", banner.get("provider"));
        assertEquals("ANDROID", banner.get("so"));
        assertEquals("7", banner.get("panel_v"));
        assertEquals("wf-house", banner.get("waterfall_uid"));
        assertEquals("house-b", banner.get("wn_4_dsp"));
        // The posted SDK version is the layer's version prefixed with "AND-".
        assertEquals("AND-" + LantanoMediation.INSTANCE.getVersion(), banner.get("SDK-version"));
        assertEquals("house", banner.get("appKey"));
        assertEquals("house-i", TestSupport.backendEvent("101", "2").get("wn_4_dsp"));
        // Only the entry that says so is premium.
        assertEquals("false", banner.get("type_premium"));
        assertEquals("true", TestSupport.backendEvent("101", "3").get("type_premium"));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
    }

    @Test
    public void b_bannerShowsOverTheActivityAtItsPositionAndHides() {
        LantanoMediation.INSTANCE.showBanner(activity, "menu");
        TestSupport.waitFor(() -> recorder.has("onShow BANNER Lantano menu"), TIMEOUT);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layer adds its banner view as the last child of the activity's content frame.
        LantanoMediationBannerView bannerView = (LantanoMediationBannerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, bannerView.getChildCount());
        // "position" 1 of the waterfall is the top row's middle.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bannerView.getLayoutParams()).gravity);
        // Only onShow arrives, carrying the banner's 320 by 50 size in its Info.
        assertEquals("[onShow BANNER Lantano menu {width=320, height=50}]", recorder.events.toString());

        LantanoMediation.INSTANCE.hideBanner(activity);
        // Hiding removes the view asynchronously, so wait until it has left the content frame.
        TestSupport.waitFor(() -> content.indexOfChild(bannerView) < 0, TIMEOUT);

        // Second path: the app supplies its own banner view already in its layout; show fills it
        // with one child and hide empties it while the view itself stays.
        LantanoMediationBannerView given = new LantanoMediationBannerView(activity);
        content.addView(given);
        LantanoMediation.INSTANCE.showBanner(given, "shop");
        TestSupport.waitFor(() -> recorder.has("onShow BANNER Lantano shop"), TIMEOUT);
        assertEquals(1, given.getChildCount());
        LantanoMediation.INSTANCE.hideBanner(given);
        TestSupport.waitFor(() -> given.getChildCount() == 0, TIMEOUT);
    }

    @Test
    public void c_interstitialShowsInItsActivityAndCloses() {
        // Baselines taken before the show, so the waits below can tell new pixel hits and new ad
        // requests apart from earlier ones.
        int pixels = StandIns.adServer().pixelHits();
        int requests = StandIns.adServer().requests().size();
        LantanoMediation.INSTANCE.showInterstitial(activity, "level1");
        ActivityController<? extends Activity> shown = startShownActivity(AdsInterstitialActivity.class);
        TestSupport.waitFor(() -> recorder.has("onShow INTERSTITIAL Lantano level1")
                && StandIns.adServer().pixelHits() > pixels, TIMEOUT);
        // Event 103 with type 2 is the interstitial's show event; it carries the placement tag
        // given to showInterstitial.
        TestSupport.waitFor(() -> TestSupport.backendEvent("103", "2") != null, TIMEOUT);
        assertEquals("level1", TestSupport.backendEvent("103", "2").get("tag"));

        // The close button finishes the activity, but Robolectric does not tear it down, so the
        // test runs pause, stop and destroy itself before onClose is expected.
        shown.get().findViewById(R.id.close).performClick();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        TestSupport.waitFor(() -> recorder.has("onClose INTERSTITIAL Lantano level1"), TIMEOUT);
        // The close reloads the interstitial.
        TestSupport.waitFor(() -> StandIns.adServer().requests().size() > requests, TIMEOUT);
    }

    @Test
    public void d_videoShowsInItsActivityAndCloses() {
        LantanoMediation.INSTANCE.showVideo(activity, "bonus");
        ActivityController<? extends Activity> shown = startShownActivity(AdsVideoActivity.class);
        TestSupport.waitFor(() -> recorder.has("onShow VIDEO Lantano bonus"), TIMEOUT);
        // Closing by destroying the activity without completing the video must produce onClose and
        // no onReward.
        shown.pause().stop().destroy();
        TestSupport.waitFor(() -> recorder.has("onClose VIDEO Lantano bonus"), TIMEOUT);
        assertFalse(recorder.has("onReward"));
    }

    @Test
    public void e_aShowWithNothingLoadedErrsAndRefetches() {
        List<String> log = new CopyOnWriteArrayList<>();
        // Logging is enabled so the layer's "Fetching ..." lines reach the log listener.
        LantanoMediation.INSTANCE.setLogging(true);
        Logger.INSTANCE.setListener(log::add);
        try {
            LantanoMediation.INSTANCE.showRewardedVideo(activity, "coins");
            // Nothing rewarded is loaded in this waterfall, so the show fails at once with
            // onError, with no wait needed.
            assertEquals("[onError No ads available REWARDED_VIDEO coins]", recorder.events.toString());
            // With auto-fetch on, the failed show asks the rewarded waterfall again.
            assertTrue(log.toString(), log.contains("Fetching REWARDED_VIDEO"));

            log.clear();
            // With auto-fetch off, the same failed show must not trigger a new fetch.
            LantanoMediation.INSTANCE.setAutoFetch(false);
            LantanoMediation.INSTANCE.showRewardedVideo(activity, "coins");
            assertFalse(log.toString(), log.contains("Fetching REWARDED_VIDEO"));

            // An explicit fetch still runs whatever the auto-fetch setting.
            LantanoMediation.INSTANCE.fetch(activity, MediationType.REWARDED_VIDEO);
            assertTrue(log.toString(), log.contains("Fetching REWARDED_VIDEO"));
        } finally {
            LantanoMediation.INSTANCE.setAutoFetch(true);
            LantanoMediation.INSTANCE.setLogging(false);
            Logger.INSTANCE.clearListener();
        }
    }

    @Test
    public void f_loggingReachesTheListenerOnlyWhenOn() {
        List<String> log = new CopyOnWriteArrayList<>();
        Logger.INSTANCE.setListener(log::add);
        try {
            LantanoMediation.INSTANCE.fetch(activity, MediationType.BANNER);
            // Logging is off here because e_ turned it off again, so the fetch logs nothing.
            assertTrue(log.isEmpty());
            LantanoMediation.INSTANCE.setLogging(true);
            LantanoMediation.INSTANCE.fetch(activity, MediationType.BANNER);
            assertEquals("Fetching BANNER", log.get(0));
            // A second init is refused whatever the logging flag.
            LantanoMediation.INSTANCE.setLogging(false);
            LantanoMediation.INSTANCE.init(activity, "house");
            // The refusal is logged even with logging off, and is the last line received.
            assertEquals("LantanoMediation is already initialized", log.get(log.size() - 1));
        } finally {
            Logger.INSTANCE.clearListener();
        }
        // Event 105, a whole-waterfall failure, must never have been posted for the house banner.
        assertNull(TestSupport.backendEvent("105", "1"));
    }
}
