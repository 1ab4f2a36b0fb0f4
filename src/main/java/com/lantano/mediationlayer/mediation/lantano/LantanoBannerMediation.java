/*
 * Loads a Lantano banner for a network chosen by a subclass and reports its load and click
 * results. init builds an AdConfig from the mediation Config through NoLantanoMediation, creates a
 * fresh AdsBanner, attaches a listener and starts the load. The listener passes the load result to
 * the mediation layer, then logs it and sends analytics, while clicks go to the delegates and
 * analytics. The banner view is exposed through getViewAd, and retry simply repeats init.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class to declare the various Lantano banner mediation ads.
 */
abstract class LantanoBannerMediation extends BannerMediation implements BannerInterface {

    /* Ads objects */
    private AdsBanner adsBanner;

    /* Ad config */
    private AdConfig adConfig = new AdConfig(AdType.BANNER, new ArrayList<Pair<String, String>>());

    /**
     * Null until init runs; after each init or retry it is the newest banner, which may still be
     * loading.
     */
    @Override
    protected ViewGroup getViewAd() {
        return adsBanner;
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // Reads the adConfig field, so before init it filters the placeholder banner config, and
        // afterwards the config built by the latest init.
        return NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig);
    }

    @Override
    public void init(final Activity activity, final MediationAdapter.MediationAdapterListener mediationListener) {
        setMediationListener(mediationListener);

        // Replaces the field rather than a local, so the listener below and
        // getCustomAnalyticsParams both read the config of the most recent init.
        adConfig = NoLantanoMediation.INSTANCE.getAdConfig(activity, getConfig(), getLantanoNetwork(), AdType.BANNER);

        /* Creates a new Ads Banner instance */
        adsBanner = new AdsBanner(activity);

        /* Asigns a listener */
        adsBanner.setListener(new AdsListener() {
            @Override
            public void onLoad(AdType adType, boolean loaded) {

                /* Prepare a handler */
                Looper.prepare();

                /* Notifies to mediation */
                notifyMediationLoad(loaded);

                // removeMediationListener runs only after this check, so the listener set at the
                // start of init is still attached when the first load result arrives.
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), (isPremium() ? " premium" : ""), loaded);
                    Analytics.INSTANCE.send(getMediation(), loaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
                }

                /* Removes listener */
                removeMediationListener();
            }

            @Override
            public void onShow(AdType adType) {

            }

            @Override
            public void onClick(AdType adType) {

                /* Notifies on delegate onClick */
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                /* Notification onClick on analytics  */
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }
        });

        /* Launch to load the new Ads Banner */
        adsBanner.load(adConfig);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationListener) {
        // Builds a new config and a new banner from scratch; the field then points at the new
        // AdsBanner instead of reusing the earlier one.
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
        // False before init; afterwards it defers to the newest banner.
        return adsBanner != null && adsBanner.isLoaded();
    }
}
