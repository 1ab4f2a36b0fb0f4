/*
 * Exercises the Facebook integration through the NetworkJobs helpers. It starts app "facebook"
 * with a Recorder, waits for BANNER and INTERSTITIAL loads, taps the banner, shows and closes the
 * interstitial, and then checks provider 1009's back-end events.
 */
package com.lantano.mediationlayer.mediation.facebook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.ads.AdView;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Facebook: a waterfall naming 1009 serves a banner and an interstitial through the SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookMediationTest {

    @Test
    public void showsBannerAndInterstitial() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("facebook", recorder);
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad BANNER")
                && recorder.has("onMediationTypeLoad INTERSTITIAL"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        // The banner is found in the activity by its view class, AdView, and tapped there; that
        // tap is what the CLICK expected below for BANNER rests on.
        NetworkJobs.showBannerAndTap(activity, recorder, "Facebook", AdView.class);

        NetworkJobs.showAndClose(activity, recorder, MediationType.INTERSTITIAL, "Facebook", "level1");

        NetworkJobs.waitForEvents("1009", MediationType.BANNER,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW, AnalyticsEvent.CLICK);
        // No CLICK is expected for INTERSTITIAL, since only the banner was tapped.
        NetworkJobs.waitForEvents("1009", MediationType.INTERSTITIAL,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
