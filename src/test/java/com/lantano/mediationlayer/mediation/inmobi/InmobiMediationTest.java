/*
 * Runs the InMobi integration through the NetworkJobs helpers for three ad types at once. It
 * starts app "inmobi" with a Recorder and waits for BANNER, INTERSTITIAL and REWARDED_VIDEO loads.
 * It then taps the banner, checks that pausing and resuming the layer reaches the banner view,
 * shows and closes both full-screen ads, and finally checks provider 1012's back-end events.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.inmobi.ads.InMobiBanner;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * InMobi: a waterfall naming 1012 serves a banner, an interstitial and a rewarded video
 * through the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InmobiMediationTest {

    @Test
    public void showsBannerInterstitialAndRewardedVideo() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("inmobi", recorder);
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad BANNER")
                && recorder.has("onMediationTypeLoad INTERSTITIAL")
                && recorder.has("onMediationTypeLoad REWARDED_VIDEO"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        // The tap goes to the InMobiBanner view found in the activity, and it backs the BANNER
        // CLICK expected at the end.
        NetworkJobs.showBannerAndTap(activity, recorder, "InMobi", InMobiBanner.class);

        // Pause and resume reach the loaded banner.
        LantanoMediation.INSTANCE.pause();
        // The layer's pause and resume are observed only through the banner view's enabled flag,
        // with the view looked up afresh by class each time: false after pause, true after resume.
        assertFalse(NetworkJobs.adView(activity, InMobiBanner.class).isEnabled());
        LantanoMediation.INSTANCE.resume();
        assertTrue(NetworkJobs.adView(activity, InMobiBanner.class).isEnabled());

        NetworkJobs.showAndClose(activity, recorder, MediationType.INTERSTITIAL, "InMobi", "level1");

        NetworkJobs.showAndClose(activity, recorder, MediationType.REWARDED_VIDEO, "InMobi", "bonus");

        NetworkJobs.waitForEvents("1012", MediationType.BANNER,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW, AnalyticsEvent.CLICK);
        NetworkJobs.waitForEvents("1012", MediationType.INTERSTITIAL,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
        // The full-screen types expect only a successful request and a show, since the test taps
        // nothing but the banner.
        NetworkJobs.waitForEvents("1012", MediationType.REWARDED_VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
