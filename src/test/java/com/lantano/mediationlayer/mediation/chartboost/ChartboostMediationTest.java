package com.lantano.mediationlayer.mediation.chartboost;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.NetworkJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15, Chartboost: a waterfall naming 1007 serves a video and a rewarded video through the SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostMediationTest {

    @Test
    public void showsVideoAndRewardedVideo() {
        final TestSupport.Recorder recorder = new TestSupport.Recorder();
        Activity activity = NetworkJobs.start("chartboost", recorder);
        TestSupport.waitFor(() -> recorder.has("onMediationTypeLoad VIDEO")
                && recorder.has("onMediationTypeLoad REWARDED_VIDEO"), NetworkJobs.TIMEOUT);
        assertTrue(recorder.events.contains("onInit true"));

        LantanoMediation.INSTANCE.showVideo(activity, "level2");
        TestSupport.waitFor(() -> recorder.has("onClose VIDEO Chartboost level2"), NetworkJobs.TIMEOUT);
        NetworkJobs.assertInOrder(recorder,
                "onShow VIDEO Chartboost level2 {}", "onClose VIDEO Chartboost level2");

        LantanoMediation.INSTANCE.showRewardedVideo(activity, "bonus");
        TestSupport.waitFor(() -> recorder.has("onReward REWARDED_VIDEO Chartboost bonus"), NetworkJobs.TIMEOUT);
        NetworkJobs.assertInOrder(recorder, "onShow REWARDED_VIDEO Chartboost bonus {}",
                "onClose REWARDED_VIDEO Chartboost bonus", "onReward REWARDED_VIDEO Chartboost bonus");

        NetworkJobs.waitForEvents("1007", MediationType.VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
        NetworkJobs.waitForEvents("1007", MediationType.REWARDED_VIDEO,
                AnalyticsEvent.REQUEST_SUCCESSFUL, AnalyticsEvent.SHOW);
    }
}
