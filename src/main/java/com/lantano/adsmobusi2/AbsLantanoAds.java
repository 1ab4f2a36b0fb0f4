/*
 * Holds the shared state of full-screen ad types: the config, the last loaded ad info and the
 * listener. load() reuses the stored config, and isLoaded() reads the ad info; subclasses supply
 * load(AdConfig) and show().
 */
package com.lantano.adsmobusi2;

import android.app.Activity;

abstract class AbsLantanoAds implements LantanoAds {

    AdConfig config;

    AdInfo adInfo = new AdInfo.Builder().build();

    AdsListener listener;


    @Override public void setAdConfig(AdConfig adConfig) {
        this.config = adConfig;
    }

    @Override public void load() {
        load(config);
    }

    @Override public boolean isLoaded() {
        return adInfo.isLoaded();
    }

    abstract boolean show(Activity activity);

    @Override public void setListener(AdsListener listener) {
        this.listener = listener;
    }
}
