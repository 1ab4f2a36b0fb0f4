package com.lantano.mediationlayer.mediation.chartboost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chartboost's adapters set their own load timeout: a cache request the SDK never answers counts
 * as a failed load once DEFAULT_MEDIATION_TIMEOUT (10 s) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostTimeoutTest {

    @Test
    public void anUnansweredLoadFailsAfterTheTimeout() {
        // The stand-in's own setting: it takes cache requests and never answers them.
        System.setProperty("chartboost.silent", "true");
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        NetworkJobs.start("chartboost", recorder);
        assertTrue(recorder.events.contains("onInit true"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        NetworkJobs.waitForEvents("1007", MediationType.VIDEO, AnalyticsEvent.REQUEST_FAILED);
        NetworkJobs.waitForEvents("1007", MediationType.REWARDED_VIDEO, AnalyticsEvent.REQUEST_FAILED);
        assertFalse(recorder.has("onMediationTypeLoad"));
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.VIDEO));
    }
}
