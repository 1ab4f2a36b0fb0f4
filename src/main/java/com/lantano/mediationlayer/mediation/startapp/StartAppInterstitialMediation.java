/*
 * Adapts a StartApp interstitial to the mediation layer's load, show and close flow. setUp reads
 * the app id. init starts the shared SDK once and begins loading a StartAppAd with
 * adEventListener, whose callbacks set the loaded flag, notify the base class, log and send
 * analytics. show displays the ad only when isLoaded is true and returns whether it did.
 * adDisplayListener reports show, click and close. On close it clears the flag and loads again
 * with the same event listener, so the adapter keeps itself ready.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public final class StartAppInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    private String key_appId;
    private boolean loaded = false;
    private StartAppAd startAppAd;

    @Override
    public int getName() {
        return 1013;
    }

    @Override
    public void setUp(Config data) {

        // Base setup comes first, then the app id. A missing entry becomes the text "null" through
        // String.valueOf.
        super.setUp(data);

         /* Key */
        key_appId = String.valueOf(data.get(StartAppMediation.KEY_APP_ID));

    }

    @Override
    public void init(Activity context, MediationAdapter.MediationAdapterListener listener) {

        setMediationListener(listener);
        /* Init and Load */
        StartAppMediation.INSTANCE.init(context, key_appId);
        // A new StartAppAd replaces any earlier one, so a retry drops the old ad and its loaded
        // state is overwritten by the new load's callbacks.
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd(adEventListener);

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

        // The extra is stored before the load check, so show, click and close reports carry it
        // even if this call returns false.
        setExtra(extra);
        /* Safe show */
        if (isLoaded()) {
            startAppAd.showAd(adDisplayListener);
            // True means the show was requested. Whether the ad actually appeared is reported
            // later through adDisplayed or adNotDisplayed.
            return true;
        }

        return false;

    }

    @Override
    public boolean isLoaded() {
        // loaded is set by the load callbacks and cleared when the shown ad is hidden.
        return startAppAd != null && loaded;
    }

    /**
     * This listener is kept in a field because the close handler starts each new load with it.
     * Unlike the banner, it never removes the mediation listener, so every load result is logged
     * and sent.
     */
    private final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            // The flag is set before the notify call, so isLoaded already answers true inside it.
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
            // The shown ad is used up. Close is reported first. Then the next load starts with the
            // same listener, so a later show can succeed.
            loaded = false;
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
            /* Always reload */
            startAppAd.loadAd(adEventListener);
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
            // A failed display clears the flag but starts no new load. Only init or retry loads
            // again after this.
            loaded = false;
        }

        @Override
        public void adClicked(Ad ad) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
            /* Analytics */
            Analytics.INSTANCE.send(
                    getMediation(),
                    AnalyticsEvent.CLICK,
                    getExtra());
        }
    };
}
