/*
 * Runs the StartApp integration through the NetworkJobs helpers. It starts app "startapp" with a
 * Recorder and waits until banner, interstitial and rewarded video have all loaded. It then taps
 * the Banner view, shows and closes each full-screen ad, and checks provider 1013's back-end
 * events per ad type.
 */
package com.lantano.mediationlayer.mediation.startapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.startapp.android.publish.ads.banner.Banner;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * StartApp: a waterfall naming 1013 serves a banner, an interstitial and a rewarded video
 * through the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppMediationTest {

    @Test
    public void showsBannerInterstitialAndRewardedVideo() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("startapp", recorder);
        // All three load strings are required before any show, in whatever order they arrived.
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad BANNER")
                && recorder.has("onMediationTypeLoad INTERSTITIAL")
                && recorder.has("onMediationTypeLoad REWARDED_VIDEO"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        // The banner view is found by StartApp's Banner class, and the tap yields the BANNER CLICK
        // checked later.
        NetworkJobs.showBannerAndTap(activity, recorder, "StartApp", Banner.class);

        NetworkJobs.showAndClose(activity, recorder, MediationType.INTERSTITIAL, "StartApp", "level1");

        NetworkJobs.showAndClose(activity, recorder, MediationType.REWARDED_VIDEO, "StartApp", "bonus");

        // Only the banner expects a CLICK; the interstitial and rewarded video were closed without
        // a tap.
        NetworkJobs.waitForEvents("1013", MediationType.BANNER,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW, AnalyticsEvent.CLICK);
        NetworkJobs.waitForEvents("1013", MediationType.INTERSTITIAL,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
        NetworkJobs.waitForEvents("1013", MediationType.REWARDED_VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
