/*
 * Adapts Chartboost interstitials to the VideoMediation contract through the shared
 * ChartboostMediation setup. setUp reads the credentials from the config. init registers this
 * adapter under MediationType.VIDEO, starts the shared SDK, arms a main-thread timeout and caches
 * an interstitial at the "Default" location. The cache callback, the fail callback or the timeout
 * report the load through notifyMediationLoad, and delegateDispatched keeps the timeout silent
 * once a callback has answered. Display, click and close callbacks are passed to DelegateManager,
 * and display and click are also sent to Analytics with the extra given to show.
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
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.Logger;

/**
 *  The ChartboostVideoMediation implements the required methods to work
 *  as a Video Mediation
 */

public final class ChartboostVideoMediation extends VideoMediation implements GeneralInterface {

    /**
     * Becomes true once a load callback or the timeout has answered; the timeout acts only while
     * it is false.
     */
    private boolean delegateDispatched = false;
    private String key_appId, key_appSignature;

    @Override
    public int getName() {
        // Same value the Chartboost rewarded adapter returns.
        return 1007;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        // Read on every setUp and used by each init and retry, although the shared SDK start uses
        // only the first pair it receives after a reset.
        this.key_appId = String.valueOf(config.get(ChartboostMediation.KEY_APP_ID));
        this.key_appSignature = String.valueOf(config.get(ChartboostMediation.KEY_APP_SIGNATURE));
    }

    @Override
    public void init(Activity context, MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        this.setMediationListener(mediationAdapterListener);

        // VIDEO shares the forwarding slot with INTERSTITIAL, so this registration replaces any
        // interstitial delegate set before.
        ChartboostMediation.INSTANCE.setDelegate(MediationType.VIDEO, chartboostDelegate);

        // Entrypoint to Chartboost SDK's
        ChartboostMediation.INSTANCE.init(context, key_appId, key_appSignature);

        // If neither load callback has set the flag when DEFAULT_MEDIATION_TIMEOUT elapses on the
        // main thread, it reports a failed load and REQUEST_FAILED once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if(!delegateDispatched) {

                    delegateDispatched = true;

                    ChartboostVideoMediation.this.notifyMediationLoad(false);

                    // Logging section
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());

                }

            }
        }, DEFAULT_MEDIATION_TIMEOUT);

        // The "Default" location here must match the one checked in isLoaded and shown in show.
        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public void retry(Activity context, MediationAdapter.MediationAdapterListener mediationListener) {

        // Re-armed so the timeout from the init below can report a failure again.
        delegateDispatched = false;

        // Resetting the shared setup makes init restart the SDK; it also stops rewarded callbacks
        // from being forwarded until init reinstalls the delegate.
        ChartboostMediation.INSTANCE.reset();

        init(context, mediationListener);
    }

    @Override
    public boolean hasDependencies() {
        return ChartboostMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // True only while the SDK holds an interstitial cached for the "Default" location.
        return Chartboost.hasInterstitial("Default");
    }

    @Override
    public boolean show(Activity context, String extra) {

        // Stored first so the following display and click callbacks carry this extra.
        this.setExtra(extra);

        boolean returnValue = false;

        // Shows nothing and returns false when no interstitial is cached.
        if(isLoaded()) {

            Chartboost.showInterstitial("Default");

            returnValue = true;
        }

        return returnValue;
    }

    private final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCacheInterstitial(String location) {

            // Flags the load as answered so the timeout posted in init does nothing.
            delegateDispatched = true;

            ChartboostVideoMediation.this.notifyMediationLoad(true);

            // Logging section
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());

        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

            delegateDispatched = true;

            ChartboostVideoMediation.this.notifyMediationLoad(false);

            // Logging section
            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());

        }

        @Override
        public void didCloseInterstitial(String location) {

            // A close goes only to DelegateManager; no analytics event is sent.
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
        }

        @Override
        public void didClickInterstitial(String location) {

            // Send listeners to the developer.
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Logging section
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());

        }

        @Override
        public void didDisplayInterstitial(String location) {

            // Send listeners to the developer.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

            // Logging section
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }
    };


}
