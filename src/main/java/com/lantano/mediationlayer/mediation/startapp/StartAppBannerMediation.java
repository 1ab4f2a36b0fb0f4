/*
 * Wraps a StartApp banner view so the mediation layer can load it and place it on screen. setUp
 * must run before init, because init passes the app id read there to the shared SDK start in
 * StartAppMediation. init then builds a Banner whose callbacks set the loaded flag and report the
 * result, and puts the banner inside a RelativeLayout that getViewAd hands to the base class.
 * retry clears the shared SDK flag and runs init again, which builds a new banner and container.
 * isLoaded needs both a container and a successful load callback.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner Mediation Implementation of StartApp.
 */
public final class StartAppBannerMediation extends BannerMediation implements BannerInterface {

    private String key_appId;
    private boolean loaded = false;
    private RelativeLayout adContainer;

    @Override
    public int getName() {
        // Returns the same value as the interstitial and rewarded StartApp adapters in this
        // package.
        return 1013;
    }

    @Override
    public void setUp(Config data) {

        // The base setup runs first, then the app id is read. String.valueOf turns a missing entry
        // into the text "null" instead of a null reference.
        super.setUp(data);

        /* Key */
        key_appId = String.valueOf(data.get(StartAppMediation.KEY_APP_ID));

    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        //It does not have extra information for server
        return new ArrayList<>();
    }

    @Override
    protected ViewGroup getViewAd() {
        // This stays null until init has run, so callers must not use it before init.
        return adContainer;
    }

    @Override
    public void init(final Activity context, MediationAdapter.MediationAdapterListener listener) {

        // The listener is attached before the SDK starts and the banner is built, so a load
        // callback that arrives early can still reach it.
        setMediationListener(listener);
        /* Init and Load */
        StartAppMediation.INSTANCE.init(context, key_appId);

        /* Listener */
        Banner banner = new Banner(context, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                // The flag is set before notifying, so anything that calls isLoaded during the
                // notification already sees true.
                loaded = true;

                notifyMediationLoad(loaded);

                /* Report only while a listener is attached */
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);

                    /* Analytics */
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.REQUEST_SUCCESSFUL,
                            getExtra());
                }
                // The listener is dropped only after the report above, so this result is logged
                // and sent first.
                removeMediationListener();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // A failed load clears the flag, so isLoaded is false even if an earlier load had
                // worked.
                loaded = false;

                notifyMediationLoad(loaded);

                /* Report only while a listener is attached */
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);

                    /* Analytics */
                    Analytics.INSTANCE.send(
                            getMediation(),
                            AnalyticsEvent.REQUEST_FAILED,
                            getExtra());
                }
                removeMediationListener();
            }

            @Override
            public void onClick(View view) {
                // A click is reported whether or not a load listener is still attached.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                /* Analytics */
                Analytics.INSTANCE.send(
                        getMediation(),
                        AnalyticsEvent.CLICK,
                        getExtra());
            }
        });

        final Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width;

        /* Width */
        int widthPixels = displayMetrics.widthPixels;
        // Screens wider than SCREEN_WIDTH_LARGE pixels get the larger banner height. The height is
        // in dp and is converted to pixels below, so 50 dp at density 2.0 gives 100 pixels, with
        // the fraction cut off by the int cast.
        float scaledDensityDimension = widthPixels > SCREEN_WIDTH_LARGE ? BANNER_HEIGHT_LARGE : BANNER_HEIGHT_NORMAL;
        // The banner spans the full screen width in pixels, whatever height is picked.
        width = widthPixels;

        /* Height */
        int height = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                scaledDensityDimension,
                resources.getDisplayMetrics()));

        /* Container */
        adContainer = new RelativeLayout(context);

        /* Centered bannerParams */
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                width,
                height);
        // The banner is centered across the width of the container.
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        /* Add to container */
        adContainer.addView(banner, bannerParams);

    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clearing the shared flag makes the init call below start the StartApp SDK again, not
        // only build a new banner.
        StartAppMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return StartAppMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // The container check matters because loaded could be true from an earlier banner only if
        // init had built one.
        return adContainer != null && loaded;
    }

}
