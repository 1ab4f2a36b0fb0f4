/*
 * Loads a Facebook banner 50 units high for the placement id read from the mediation config, and
 * hands the view to the base class through getViewAd. init stores the caller's listener, builds
 * the AdView and registers an AdListener before loading. The load callbacks set the loaded flag
 * read by isLoaded, report the result, log and send request analytics while a listener is
 * registered, and then remove that listener. Clicks go to DelegateManager and Analytics on every
 * click. retry just runs init again.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class FacebookBannerMediation extends BannerMediation implements BannerInterface {

    /**
     * Null until init runs, so getViewAd returns null before the first init.
     */
    private AdView adView;
    /**
     * Set only from the SDK callbacks: true after onAdLoaded, false after onError.
     */
    private boolean loaded = false;

    @Override
    public int getName() {
        return 1009;
    }

    @Override
    protected ViewGroup getViewAd() {
        return adView;
    }

    /**
     * A new empty list on each call, so the banner adds no custom analytics parameters.
     */
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<>();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);
        // String.valueOf turns a null config value into the text "null" instead of throwing, so
        // the failure shows up later as an SDK load error.
        String placementId = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));
        // A view from an earlier init is destroyed before it is replaced.
        if (adView != null) adView.destroy();
        adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);

        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                loaded = false;
                notifyMediationLoad(loaded);
                // Logging and request analytics run only while the listener from init is still
                // registered; the listener is removed right after, so a later result needs a new
                // init to be logged.
                if(hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                            isPremium() ? " premium" : "",
                            loaded);

                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
                removeMediationListener();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded = true;
                notifyMediationLoad(loaded);
                if(hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                            isPremium() ? " premium" : "",
                            loaded);

                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                }
                removeMediationListener();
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
        });

        // Called after setAdListener so that the first load result reaches the callbacks above.
        adView.loadAd();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Builds a new AdView and listener through init instead of reloading the existing view.
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return FacebookMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
