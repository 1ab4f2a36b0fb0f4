package com.lantano.adsmobusi2;

import android.app.Activity;

import java.io.IOException;

/**
 * The {@link AdsVideo} class represents the video ad type.
 * Remember you can load a new video ad executing {@link #load(AdConfig)}.
 *
 */
public final class AdsVideo extends AbsLantanoAds {

    /**
     * Default config is made without a context, so it carries no user agent.
     */
    public AdsVideo() {
        super();
        config = AdConfig.createVideo();
    }


    /**
     * {@inheritDoc}
     */
    @Override public void load(final AdConfig config) {
        // checking ad config
        if (!PreConditions.checkAdConfig(config, AdType.VIDEO)) {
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
     * Shows the video ad.
     *
     * By default it shows an
     * {@link AdsVideoActivity} with the
     * video data information inside.
     */
    @Override public boolean show(Activity activity) {
        // check activity
        if (!PreConditions.checkActivity(activity) || !isLoaded()) {
            return false;
        }
        // The listener given at show time, not at load time, receives the activity's events.
        AdsVideoActivity.start(activity, adInfo, listener);
        return true;
    }

}
