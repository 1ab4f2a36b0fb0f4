package com.lantano.adsmobusi2;

import android.app.Activity;

import java.io.IOException;

/**
 * The {@link AdsInterstitial} class represents the interstitial ad type.
 * Remember you can load a new interstitial ad executing {@link #load(AdConfig)}.
 *
 */
@SuppressWarnings("WeakerAccess")
public final class AdsInterstitial extends AbsLantanoAds {

    /**
     * Default config is made without a context, so it carries no user agent.
     */
    public AdsInterstitial() {
        super();
        config = AdConfig.createInterstitial();
    }


    /**
     * {@inheritDoc}
     */
    @Override public void load(final AdConfig config) {
        // checking ad config
        if (!PreConditions.checkAdConfig(config, AdType.INTERSTITIAL)) {
            return;
        }
        this.config = config;

        // loading ad
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // adInfo is replaced only on success. After a failure, isLoaded() keeps the
                    // earlier result.
                    adInfo = Network.getAds(config);
                }
                catch (IllegalArgumentException | IOException e) {
                    // cannot get info from ad
                }
                // setting listener on load action
                AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());
            }
        }).start();
    }


    /**
     * {@inheritDoc}
     *
     * Shows the interstitial ad.
     *
     * By default it shows an
     * {@link AdsInterstitialActivity} with the
     * interstitial data information inside.
     */
    @Override public boolean show(Activity activity) {
        // Returns false without starting anything when the activity check fails or no HTML has
        // loaded.
        if (!PreConditions.checkActivity(activity) || !isLoaded()) {
            return false;
        }
        // The listener given at show time, not at load time, receives the activity's show, click
        // and close events.
        AdsInterstitialActivity.start(activity, adInfo, listener);
        return true;
    }
}
