/*
 * Adapts Chartboost rewarded videos to the RewardedMediation contract through the shared
 * ChartboostMediation setup. setUp reads the credentials from the config. init registers this
 * adapter's delegate, starts the shared SDK, arms a main-thread timeout and requests a rewarded
 * video at the "Default" location. The load result reaches notifyMediationLoad from the cache
 * callback, the fail callback or the timeout. The delegateDispatched flag lets the timeout report
 * failure only when no load callback came first. Later display, click and close callbacks go to
 * DelegateManager and Analytics, tagged with the extra passed to show.
 */
package com.lantano.mediationlayer.mediation.chartboost;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.Logger;

/**
 *  The ChartboostRewardedMediation implements the required methods to work
 *  as a Rewarded Video Mediation
 */

public final class ChartboostRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Set by either load callback or by the timeout; the timeout reports failure only while it is
     * still false.
     */
    private boolean delegateDispatched = false;
    private String key_appId, key_appSignature;

    @Override
    public int getName() {
        // Same value the Chartboost video adapter returns, so both formats share one name.
        return 1007;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        // Both values are converted with String.valueOf and passed to ChartboostMediation.init on
        // every init call.
        this.key_appId = String.valueOf(config.get(ChartboostMediation.KEY_APP_ID));
        this.key_appSignature = String.valueOf(config.get(ChartboostMediation.KEY_APP_SIGNATURE));
    }

    @Override
    public void init(Activity context, MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        this.setMediationListener(mediationAdapterListener);

        // Registered before the shared init, so the forwarding delegate can reach this adapter as
        // soon as it is installed.
        ChartboostMediation.INSTANCE.setDelegate(MediationType.REWARDED_VIDEO, chartboostDelegate);

        // Entrypoint to Chartboost SDK's
        ChartboostMediation.INSTANCE.init(context, key_appId, key_appSignature);

        // Runs on the main thread after DEFAULT_MEDIATION_TIMEOUT. If no load callback has
        // arrived, it sets the flag, reports a failed load and sends REQUEST_FAILED.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if(!delegateDispatched) {

                    delegateDispatched = true;

                    ChartboostRewardedMediation.this.notifyMediationLoad(false);

                    // Logging section
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());

                }

            }
        }, DEFAULT_MEDIATION_TIMEOUT);

        // Uses the same "Default" location that isLoaded and show query; the timeout is already
        // armed when the request starts.
        Chartboost.cacheRewardedVideo("Default");
    }

    @Override
    public void retry(Activity context, MediationAdapter.MediationAdapterListener mediationListener) {

        // Cleared so the timeout armed by the following init can report a failure again.
        delegateDispatched = false;

        // Clears the shared dispatched flag so init below restarts the SDK; until then the video
        // adapter's callbacks are not forwarded either.
        ChartboostMediation.INSTANCE.reset();

        init(context, mediationListener);
    }

    @Override
    public boolean hasDependencies() {
        return ChartboostMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // True only when the SDK holds a cached rewarded video at the location requested in init.
        return Chartboost.hasRewardedVideo("Default");
    }

    @Override
    public boolean show(Activity context, String extra) {

        // Stored before showing so the display, click and close callbacks report this extra.
        this.setExtra(extra);

        boolean returnValue = false;

        // When nothing is cached, nothing is shown and false is returned to the caller.
        if(isLoaded()) {

            Chartboost.showRewardedVideo("Default");

            returnValue = true;
        }

        return returnValue;
    }

    private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCacheRewardedVideo(String location) {

            // Marks the load as answered, so the pending timeout does nothing when it fires.
            delegateDispatched = true;

            ChartboostRewardedMediation.this.notifyMediationLoad(true);

            // Logging section
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());

        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

            delegateDispatched = true;

            ChartboostRewardedMediation.this.notifyMediationLoad(false);

            // Logging section
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());

        }

        @Override
        public void didCloseRewardedVideo(String location) {

            // A close only notifies the developer; no analytics event is sent for it.
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
        }

        @Override
        public void didClickRewardedVideo(String location) {

            // Send listeners to the developer.
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Logging section
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());

        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {

        }

        @Override
        public void didDisplayRewardedVideo(String location) {

            // Send listeners to the developer.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Logging section
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }
    };

}
