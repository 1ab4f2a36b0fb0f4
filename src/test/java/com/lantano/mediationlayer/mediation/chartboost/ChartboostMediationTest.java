/*
 * Drives the Chartboost integration end to end through the shared NetworkJobs helpers. It starts
 * app "chartboost" with a Recorder that keeps each listener callback as a string, waits for both
 * full-screen types to load, shows and closes each on the returned Activity, and then checks the
 * back end's analytics for provider 1007.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chartboost: a waterfall naming 1007 serves a video and a rewarded video through the SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostMediationTest {

    @Test
    public void showsVideoAndRewardedVideo() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("chartboost", recorder);
        // Both load strings must be present before the first show; the condition does not fix
        // their order.
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad VIDEO")
                && recorder.has("onMediationTypeLoad REWARDED_VIDEO"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        NetworkJobs.showAndClose(activity, recorder, MediationType.VIDEO, "Chartboost", "level2");

        NetworkJobs.showAndClose(activity, recorder, MediationType.REWARDED_VIDEO, "Chartboost", "bonus");

        // The analytics checks run last and per ad type, so each of VIDEO and REWARDED_VIDEO needs
        // its own successful request and show.
        NetworkJobs.waitForEvents("1007", MediationType.VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
        NetworkJobs.waitForEvents("1007", MediationType.REWARDED_VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
