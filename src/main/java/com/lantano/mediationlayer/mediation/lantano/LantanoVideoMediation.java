/*
 * Loads and plays a Lantano video ad for a network chosen by a subclass. init builds an AdConfig
 * through NoLantanoMediation, creates a fresh AdsVideo, attaches a listener and starts loading.
 * Load results feed the mediation layer and analytics, show and click events feed the delegates
 * and analytics, and closing the video notifies the delegates and loads the next one. show plays
 * the video only when isLoaded reports it ready.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.adsmobusi2.AdsVideo;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.Logger;

/**
 * Base class to declare the various Lantano video mediation ads.
 */
abstract class LantanoVideoMediation extends VideoMediation implements GeneralInterface {

    /* Ads objects */
    private AdsVideo adsVideo;

    @Override
    public void init(Activity activity, final MediationAdapter.MediationAdapterListener mediationListener) {
        setMediationListener(mediationListener);
        // A final local captured by the listener, so each AdsVideo reports analytics with the
        // config it was loaded from, not one built by a later retry.
        final AdConfig adConfig = NoLantanoMediation.INSTANCE.getAdConfig(activity, getConfig(), getLantanoNetwork(), AdType.VIDEO);

        /* Creates a new Ads Video instance */
        adsVideo = new AdsVideo();

        /* Asigns a listener */
        adsVideo.setListener(new AdsListener() {
            @Override
            public void onLoad(AdType adType, boolean loaded) {
                // Called for every load result, reloads after a close included; the log and
                // analytics below are sent only while a mediation listener is present.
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
                // Reloads with the no-argument load right after the video closes, so the next show
                // call can find a ready ad; the result comes back through this listener.
                adsVideo.load();
            }
        });

        /* Launch to load the new Ads Video */
        adsVideo.load(adConfig);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationListener) {
        // Rebuilds the config and replaces the AdsVideo field with a new instance.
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
        return adsVideo != null && adsVideo.isLoaded();
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Saved before checking readiness, so the extra is kept even when nothing is shown, and
        // later onShow and onClick events read it through getExtra.
        setExtra(extra);
        if (isLoaded()) {
            adsVideo.show(activity);
            return true;
        }

        return false;
    }
}
