/*
 * Loads a Facebook interstitial for the configured placement id and shows it when asked. init
 * stores the caller's listener and registers an InterstitialAdListener. Its callbacks report load
 * results, clicks, displays and dismissals to the mediation layer, DelegateManager and Analytics.
 * Readiness comes straight from the SDK's isAdLoaded, so no local flag is kept. After each
 * dismissal the same ad object loads again, so a later show can succeed without another init.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

public final class FacebookInterstitialMediation extends InterstitialMediation
        implements GeneralInterface {

    /**
     * Null until init; isLoaded checks for that, so show before init returns false.
     */
    private InterstitialAd interstitialAd;

    @Override
    public int getName() {
        return 1009;
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);
        String placementId = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));

        // An ad from an earlier init is destroyed before it is replaced.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(activity, placementId);

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load callbacks here always log and send analytics and keep the listener, so
                // reloads started after a dismissal also reach notifyMediationLoad.
                notifyMediationLoad(false);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        false);

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        isPremium() ? " premium" : "",
                        true);

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }

            @Override
            public void onAdClicked(Ad ad) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(),
                        isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Show analytics come from this display callback rather than from show(), so they
                // are sent only when the ad actually appears.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(),
                        isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(),
                        isPremium(), getExtra());

                // Refills the ad for the next show; the result comes back through onAdLoaded or
                // onError above.
                interstitialAd.loadAd();
            }
        });

        // The listener is registered before this first load, so its result is not missed.
        interstitialAd.loadAd();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // A new InterstitialAd and listener replace the current ones through init.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return FacebookMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return (interstitialAd != null && interstitialAd.isAdLoaded());
    }

    @Override
    public boolean show(Activity activity, String zoneId) {
        boolean result = false;
        // The zone id is stored before the load check, so it is kept even when nothing is shown,
        // and later display, click and close callbacks report it through getExtra; e.g.
        // show(activity, "z1") with no ad loaded stores "z1" and returns false.
        setExtra(zoneId);

        if (isLoaded()) {
            interstitialAd.show();
            result = true;
        }

        // True once a loaded ad is handed to the SDK's show; this does not wait for
        // onInterstitialDisplayed.
        return result;
    }
}
