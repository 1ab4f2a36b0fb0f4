/*
 * Adapts a StartApp rewarded video to the mediation layer's load, show and close flow. setUp reads
 * the app id. init starts the shared SDK once and loads a StartAppAd in rewarded video mode
 * through adEventListener, which sets the loaded flag and reports each result. show displays the
 * ad only while isLoaded is true. adDisplayListener reports show, click and close, and on close
 * clears the flag and loads again in the same mode with the same listener. No reward callback is
 * handled here, so only show, click and close events reach the delegates.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class StartAppRewardedMediation extends RewardedMediation implements GeneralInterface {

    private String key_appId;
    private boolean loaded = false;

    private StartAppAd startAppAd;

    @Override
    public int getName() {
        return 1013;
    }

    @Override
    public void setUp(Config data) {

        // The base setup runs before the key is read. A missing app id becomes the text "null".
        super.setUp(data);

        /* Key */
        key_appId = String.valueOf(data.get(StartAppMediation.KEY_APP_ID));

    }

    @Override
    public void init(Activity context, MediationAdapter.MediationAdapterListener listener) {

        setMediationListener(listener);
         /* Init and Load */
        StartAppMediation.INSTANCE.init(context, key_appId);
        startAppAd = new StartAppAd(context);
        // The rewarded video mode must match the reload in adHidden, or a later load would fetch a
        // different ad kind.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);

    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        StartAppMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return StartAppMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean show(Activity activity, String extra) {

        // The extra is stored first, so later show, click and close reports use it even when
        // nothing is shown.
        setExtra(extra);

        /* Safe show */
        if (isLoaded()) {
            /* Show ads */
            startAppAd.showAd(adDisplayListener);
            // True only means the show was requested. The display result arrives later in
            // adDisplayed or adNotDisplayed.
            return true;
        }

        return false;

    }

    @Override
    public boolean isLoaded() {
        // This is false before init and until the first successful load, and again from the close
        // of a shown ad until the reload answers.
        return startAppAd != null && loaded;
    }

    /**
     * This listener is kept in a field so each reload after a close reuses it. Every load result
     * is logged and sent, because it never checks for or removes the mediation listener.
     */
    private final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            // The flag is set before notifying, so a caller that checks isLoaded while being
            // notified sees true.
            loaded = true;

            notifyMediationLoad(loaded);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);

            /* Analytics */
            Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.REQUEST_SUCCESSFUL,
                    getExtra());
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {

            // A failed load or reload clears the flag, so show returns false until a later load
            // succeeds.
            loaded = false;

            notifyMediationLoad(loaded);

            Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);

            /* Analytics */
            Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.REQUEST_FAILED,
                    getExtra());

        }
    };

    private final AdDisplayListener adDisplayListener = new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {

            // The shown ad is used up. Close is reported before the reload starts, so the next
            // rewarded ad loads with the same listener.
            loaded = false;
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());

            /* Always reload */
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adEventListener);
        }

        @Override
        public void adDisplayed(Ad ad) {

            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
            /* Analytics */
            Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.SHOW,
                    getExtra());

        }

        @Override
        public void adNotDisplayed(Ad ad) {
            // The flag is cleared without a new load, so the ad stays unavailable until init or
            // retry runs again.
            loaded = false;
        }

        @Override
        public void adClicked(Ad ad) {

            // Click reports go to the delegates and to analytics with the extra stored by the last
            // show call.
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
            /* Analytics */
            Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.CLICK,
                    getExtra());

        }
    };

}
