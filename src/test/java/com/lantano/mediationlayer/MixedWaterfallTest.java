package com.lantano.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lantano.adsmobusi2.AdsInterstitialActivity;

import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.StandIns;

/**
 * A mixed waterfall (stubs/standins/waterfalls/mixed.json): videos are served by the interstitial
 * adapter from the "inter-video" list, here by the house cross-promotion network, and a banner list that can't fill ends in a whole-waterfall
 * failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedWaterfallTest {


    @Test
    public void videoGoesThroughTheInterstitialAdapterAndAnUnfilledBannerErrs() {
        StandIns.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        LantanoMediation.INSTANCE.addListener(recorder);
        LantanoMediation.INSTANCE.init(activity, "mixed");
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad INTERSTITIAL")
                && TestSupport.backendEvent("105", "1") != null && TestSupport.backendEvent("102", "1") != null, 10000);

        // The banner's only known network answered no fill: the waterfall failure names no network.
        assertEquals("-1", TestSupport.backendEvent("105", "1").get("provider"));
        assertEquals("1001", TestSupport.backendEvent("102", "1").get("provider"));
        int requests = StandIns.adServer().requests().size();
        LantanoMediation.INSTANCE.showBanner(activity, "menu");
        TestSupport.waitFor(() -> recorder.has("onError No ads available BANNER menu")
                && StandIns.adServer().requests().size() > requests, 10000);

        LantanoMediation.INSTANCE.showVideo(activity, "bonus");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AdsInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(AdsInterstitialActivity.class, intent).setup();
        TestSupport.waitFor(() -> recorder.has("onShow INTERSTITIAL Lantano Cross bonus")
                && TestSupport.backendEvent("103", "2") != null, 10000);
        // In a mixed waterfall the shared inter-video string is posted, and a cross-promotion ad
        // adds its campaign and eCPM.
        Map<String, String> show = TestSupport.backendEvent("103", "2");
        assertEquals("mixed-iv", show.get("wn_4_dsp"));
        assertEquals("1010", show.get("provider"));
        assertEquals("cmp-cross", show.get("hashcmpg"));
        assertEquals("2.5", show.get("ecpm"));
        Map<String, String> adRequest = StandIns.adServer().requests().stream()
                .filter(r -> "cmp-cross".equals(r.get("hashcmpg"))).findFirst().get();
        assertEquals("cross", adRequest.get("server"));
        assertEquals("1010", adRequest.get("idnetwork"));
        assertEquals("app-hash", adRequest.get("hashapp"));
    }
}
