package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * The {@link AdsBanner} class represents the banner ad type.
 * Just create the view in your layout and you are ready to use it.
 *
 * </br>
 * Remember you can configure the ad
 * by using the {@link LantanoAds#setAdConfig(AdConfig)} method.
 *
 */
@SuppressWarnings("WeakerAccess")
public final class AdsBanner extends FrameLayout implements LantanoAds {

    /**
     * Default config is made without a context, so it carries no user agent.
     */
    private AdConfig config = AdConfig.createBanner();

    private AdInfo adInfo = new AdInfo.Builder().build();


    private View banner;

    private AdsListener listener;


    public AdsBanner(final Context context) {
        this(context, null);
    }

    public AdsBanner(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBanner(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Builds a placeholder from the empty adInfo. The listener is still null here, so show()
     * rebuilds the view with the current one.
     */
    private void init() {
        banner = BannerFactory.getBanner(getContext(), adInfo, listener);
    }


    @Override public void setAdConfig(AdConfig config) {
        this.config = config;
    }


    @Override public void load() {
        load(config);
    }


    @Override public void load(final AdConfig config) {
        // checking ad config
        if (!PreConditions.checkAdConfig(config, AdType.BANNER)) {
            return;
        }
        this.config = config;

        // loading ad
        new Thread(new Runnable() {
            @Override
            public void run() {
                // load info from network
                try {
                    // adInfo is replaced only on success. After a failed request, isLoaded() still
                    // reflects the previous ad.
                    adInfo = Network.getAds(config);
                    if (adInfo.isLoaded()) {
                        show();
                    }
                }
                catch (IllegalArgumentException | IOException e) {
                    // cannot get info from ad
                }

                // setting listener on load action
                AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                // show() only posts to the UI thread, so onShow may reach the listener before or
                // after this onLoad.
                DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(), adInfo.isLoaded());
            }
        }).start();
    }


    /**
     * The view's context must be an Activity, or the cast throws before the check runs.
     */
    private void show() {
        // checking activity
        if (!PreConditions.checkActivity((Activity) getContext()))
            return;

        // show run on ui thread
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old banner is removed first so the layout holds a single ad child.
                    removeView(banner);
                    banner = BannerFactory.getBanner(getContext(), adInfo, listener);
                    addView(banner);
                    // set visible
                    banner.setVisibility(VISIBLE);
                    // setting listener onShow action
                    AdsLogger.INSTANCE.d("Show:", adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
                    // sending info pixels
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.sendPixels(adInfo);
                        }
                    }).start();
                }
                catch (final Exception e) {
                    // do nothing on show method execution
                }
            }
        });
    }


    @Override public boolean isLoaded() {
        return adInfo.isLoaded();
    }


    @Override public void setListener(AdsListener listener) {
        this.listener = listener;
    }
}
