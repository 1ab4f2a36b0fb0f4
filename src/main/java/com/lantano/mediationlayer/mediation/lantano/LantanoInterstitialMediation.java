/*
 * Loads and shows a full-screen Lantano interstitial for a network chosen by a subclass. init
 * builds an AdConfig through NoLantanoMediation, creates a fresh AdsInterstitial and attaches a
 * listener before loading. The load result goes to the mediation layer and analytics, show and
 * click events go to the delegates and analytics, and a close notifies the delegates and starts
 * the next load. show plays the ad only when isLoaded reports it ready.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsInterstitial;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

/**
 * Base class to declare the various Lantano interstitial mediation ads.
 */
abstract class LantanoInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    /* Ads objects */
    private AdsInterstitial adsInterstitial;

    @Override
    public void init(final Activity activity, final MediationAdapter.MediationAdapterListener mediationListener) {
        setMediationListener(mediationListener);
        // Kept as a final local captured by the listener, so every event from this instance
        // reports the config it was loaded with, even after a retry builds another one.
        final AdConfig adConfig = NoLantanoMediation.INSTANCE.getAdConfig(activity, getConfig(), getLantanoNetwork(), AdType.INTERSTITIAL);

        /* Creates a new Ads Interstitial instance */
        adsInterstitial = new AdsInterstitial();

        /* Asigns a listener */
        adsInterstitial.setListener(new AdsListener() {
            @Override
            public void onLoad(AdType adType, boolean loaded) {
                // Runs for every load result, including the reloads after a close; only the
                // logging and analytics below depend on a mediation listener being present.
                notifyMediationLoad(loaded);

                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), (isPremium() ? " premium" : ""), loaded);
                    Analytics.INSTANCE.send(getMediation(), loaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
                }

                removeMediationListener();
            }

            @Override
            public void onShow(AdType adType) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onClick(AdType adType) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onClose(AdType adType) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Requests the next ad with the no-argument load as soon as one closes, so a later
                // show call can find a loaded ad; its result arrives through this same listener.
                adsInterstitial.load();
            }
        });

        /* Launch to load the new Ads Interstitial */
        adsInterstitial.load(adConfig);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationListener) {
        // Starts over with a new config and a new AdsInterstitial; the field then points at the
        // new instance.
        init(activity, mediationListener);
    }

    /**
     * Returns the associated network ID with Lantano Ads.
     *
     * @return associated network ID
     */
    protected abstract int getLantanoNetwork();

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adsInterstitial != null && adsInterstitial.isLoaded();
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Stored before the readiness check, so the extra is recorded even when false is returned,
        // and the onShow and onClick callbacks read it back through getExtra.
        setExtra(extra);
        if (isLoaded()) {
            adsInterstitial.show(activity);
            return true;
        }

        return false;
    }
}
