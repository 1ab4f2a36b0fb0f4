package com.lantano.mediationlayer.mediation.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.StandIns;

/**
 * The Vungle network through the layer: app "vungle" has one 1005 entry for video and
 * one for rewarded video.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleMediationTest {

    private static final long TIMEOUT = 10000;

    /** One per process, like LantanoMediation.INSTANCE, so it outlives each test's Activity. */
    private static final TestSupport.Recorder RECORDER = new TestSupport.Recorder();

    private Activity activity;

    /**
     * Inits the layer once per process and waits until both Vungle placements are loaded.
     */
    @Before
    public void initOnce() {
        StandIns.startAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!RECORDER.has("onInit")) {
            LantanoMediation.INSTANCE.addListener(RECORDER);
            LantanoMediation.INSTANCE.init(activity, "vungle");
            // The first Vungle adapter starts the SDK; the second finds it still starting and
            // reports five seconds later.
            TestSupport.waitFor(() -> RECORDER.has("onMediationTypeLoad"), TIMEOUT);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        TestSupport.waitFor(() -> LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO)
                && LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.REWARDED_VIDEO), TIMEOUT);
    }

    @Test
    public void videoAndRewardedVideoShowAndClose() {
        assertTrue(RECORDER.events.contains("onInit true"));
        assertTrue(RECORDER.events.contains("onMediationTypeLoad VIDEO"));
        assertTrue(RECORDER.events.contains("onMediationTypeLoad REWARDED_VIDEO"));

        NetworkJobs.showAndClose(activity, RECORDER, MediationType.VIDEO, "Vungle", "level1");
        NetworkJobs.showAndClose(activity, RECORDER, MediationType.REWARDED_VIDEO, "Vungle", "level2");

        // loads (101) and shows (103), each for its ad type ("3" video, "4" rewarded)
        TestSupport.waitFor(() -> hasEvent("3", "101", "") && hasEvent("4", "101", "")
                && hasEvent("3", "103", "level1") && hasEvent("4", "103", "level2"), TIMEOUT);
    }

    @Test
    public void firstAvailabilityUpdateAfterShowIsSkipped() throws InterruptedException {
        LantanoMediation.INSTANCE.showVideo(activity, "skip-check");
        TestSupport.waitFor(() -> RECORDER.has("onClose VIDEO Vungle skip-check"), TIMEOUT);

        // Playing uses the ad up (an update "not available"), then the close reloads it. Only the
        // reload's update is tracked, as a successful request.
        TestSupport.waitFor(() -> hasEvent("3", "101", "skip-check"), TIMEOUT);
        // each event is posted from its own thread: give a tracked first update time to arrive
        Thread.sleep(300);
        assertFalse(hasEvent("3", "102", "skip-check"));
        assertTrue(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
    }

    /**
     * Whether the back end recorded an event of the Vungle provider with this ad type, event code
     * and tag.
     */
    private static boolean hasEvent(String type, String event, String tag) {
        for (Map<String, String> fields : StandIns.backend().events()) {
            if ("1005".equals(fields.get("provider")) && type.equals(fields.get("type"))
                    && event.equals(fields.get("event")) && tag.equals(fields.get("tag"))) {
                return true;
            }
        }
        return false;
    }
}
