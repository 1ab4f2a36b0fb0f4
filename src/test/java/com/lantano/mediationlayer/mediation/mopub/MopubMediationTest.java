/*
 * Exercises the MoPub integration through the NetworkJobs helpers. It starts app "mopub" with a
 * Recorder, waits for BANNER and INTERSTITIAL loads, taps the MoPubView banner, shows and closes
 * the interstitial, and then checks provider 1016's back-end events.
 */
package com.lantano.mediationlayer.mediation.mopub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MoPub: a waterfall naming 1016 serves a banner and an interstitial through the SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MopubMediationTest {

    @Test
    public void showsBannerAndInterstitial() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("mopub", recorder);
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad BANNER")
                && recorder.has("onMediationTypeLoad INTERSTITIAL"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        // The banner is located by its view class and tapped, which is what produces the CLICK
        // expected below for BANNER.
        NetworkJobs.showBannerAndTap(activity, recorder, "MoPub", MoPubView.class);

        NetworkJobs.showAndClose(activity, recorder, MediationType.INTERSTITIAL, "MoPub", "level1");

        NetworkJobs.waitForEvents("1016", MediationType.BANNER,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW, AnalyticsEvent.CLICK);
        // The interstitial was shown but not tapped, so only a successful request and a show are
        // required.
        NetworkJobs.waitForEvents("1016", MediationType.INTERSTITIAL,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
