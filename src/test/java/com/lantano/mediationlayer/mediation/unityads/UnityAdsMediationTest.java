package com.lantano.mediationlayer.mediation.unityads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity Ads: a waterfall naming 1004 serves a video and a rewarded video through the SDK
 * stand-in, which announces its default placements "video" and "rewardedVideo" as ready.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsMediationTest {

    @Test
    public void routesReadinessByPlacementAndShowsVideoAndRewardedVideo() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("unityads", recorder);
        assertTrue(recorder.events.contains("onInit true"));

        // The rewarded entry inits first, so the SDK reports both placements to its listener
        // alone; the readiness of "video" is still booked to the entry that registered it, before
        // the video entry's own check, which waits 3 s as it came while the SDK was starting.
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad REWARDED_VIDEO"), NetworkJobs.TIMEOUT);
        NetworkJobs.waitForEvents("1004", MediationType.VIDEO, AnalyticsEvent.REQUEST_SUCCESSFUL);
        NetworkJobs.waitForEvents("1004", MediationType.REWARDED_VIDEO, AnalyticsEvent.REQUEST_SUCCESSFUL);
        assertFalse(recorder.has("onMediationTypeLoad VIDEO"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad VIDEO"), NetworkJobs.TIMEOUT);

        NetworkJobs.showAndClose(activity, recorder, MediationType.VIDEO, "Unity Ads", "level2");

        NetworkJobs.showAndClose(activity, recorder, MediationType.REWARDED_VIDEO, "Unity Ads", "bonus");

        NetworkJobs.waitForEvents("1004", MediationType.VIDEO, AnalyticsEvent.SHOW);
        NetworkJobs.waitForEvents("1004", MediationType.REWARDED_VIDEO, AnalyticsEvent.SHOW);
    }
}
