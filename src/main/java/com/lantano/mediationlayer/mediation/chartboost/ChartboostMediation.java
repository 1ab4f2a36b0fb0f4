/*
 * Shares one Chartboost SDK setup between the video and rewarded adapters and fans the SDK
 * callbacks out to them. Each adapter first registers its own delegate through setDelegate and
 * then calls init. init starts the SDK and installs the single forwarding delegate only on the
 * first call after construction or reset. The SDK sees only that forwarding delegate, which passes
 * interstitial events to the video slot and rewarded events to the rewarded slot. reset detaches
 * it and re-arms init, so a retry from either adapter restarts the shared setup for both.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

/**
 *  The base core class for the ChartboostMediation.
 */

public enum ChartboostMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    /**
     * Guards init so the SDK start sequence runs once; only reset clears it.
     */
    private boolean dispatched = false;
    /**
     * Filled by setDelegate for INTERSTITIAL or VIDEO and receives every interstitial callback.
     */
    private ChartboostDelegate chartboostDelegateVideo = null;
    /**
     * Filled by setDelegate for REWARDED_VIDEO and receives every rewarded video callback.
     */
    private ChartboostDelegate chartboostDelegateRewarded = null;


    public static final String KEY_APP_ID = "appId";
    public static final String KEY_APP_SIGNATURE = "appSignature";

    @Override
    public boolean hasDependencies() {
        // Returns true without any class lookup, so getVersion always asks the SDK for its
        // version.
        return true;
    }

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? Chartboost.getSDKVersion() : "Unresolved dependencies";
    }

    public void init(Activity context, String appId, String appSignature) {

        // While dispatched is set, a second adapter's call skips this block, so its Activity and
        // credentials go unused.
        if(!dispatched) {

            dispatched = true;

            // Starts the SDK, replays the create, start and resume lifecycle steps for the
            // Activity, then installs the forwarding delegate.
            Chartboost.startWithAppId(context, appId, appSignature);
            Chartboost.onCreate(context);
            Chartboost.onStart(context);
            Chartboost.onResume(context);
            Chartboost.setDelegate(chartboostDelegate);

        }
    }

    public void reset() {

        // The SDK delegate is detached, but both slots keep their adapters; callbacks arriving
        // before the next init reach neither.
        Chartboost.setDelegate(null);

        dispatched = false;
    }


    public void setDelegate(MediationType type, ChartboostDelegate chartboostDelegate) {

        // INTERSTITIAL and VIDEO share one slot, so the later registration replaces the earlier
        // one; any other type is ignored.
        if(type == MediationType.INTERSTITIAL || type == MediationType.VIDEO) {

            chartboostDelegateVideo = chartboostDelegate;

        } else if(type == MediationType.REWARDED_VIDEO) {

            chartboostDelegateRewarded = chartboostDelegate;

        }
    }


    /**
     * The only delegate handed to the SDK; it is built with the enum instance, so init can install
     * it at any time.
     */
    private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCacheInterstitial(String location) {

            // Each callback below forwards its arguments unchanged to the slot for its format and
            // does nothing while that slot is null.
            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didCacheInterstitial(location);
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didFailToLoadInterstitial(location, error);
            }
        }

        @Override
        public void didDismissInterstitial(String location) {

            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didDismissInterstitial(location);
            }
        }

        @Override
        public void didCloseInterstitial(String location) {

            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didCloseInterstitial(location);
            }
        }

        @Override
        public void didClickInterstitial(String location) {

            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didClickInterstitial(location);
            }
        }

        @Override
        public void didDisplayInterstitial(String location) {

            if(chartboostDelegateVideo != null){
                chartboostDelegateVideo.didDisplayInterstitial(location);
            }
        }

        @Override
        public void didCacheRewardedVideo(String location) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didCacheRewardedVideo(location);
            }
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didFailToLoadRewardedVideo(location, error);
            }
        }

        @Override
        public void didDismissRewardedVideo(String location) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didDismissRewardedVideo(location);
            }
        }

        @Override
        public void didCloseRewardedVideo(String location) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didCloseRewardedVideo(location);
            }
        }

        @Override
        public void didClickRewardedVideo(String location) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didClickRewardedVideo(location);
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didCompleteRewardedVideo(location, reward);
            }
        }

        @Override
        public void didDisplayRewardedVideo(String location) {

            if(chartboostDelegateRewarded != null){
                chartboostDelegateRewarded.didDisplayRewardedVideo(location);
            }
        }
    };


}
