/*
 * Wraps an InMobi banner so the mediation layer can load it, place it in a view and track it.
 * setUp must run first to read the account id and placement id from the config. init then
 * initialises the shared SDK through InmobiMediation, builds the banner, registers its callbacks,
 * wraps it in a full-width container and starts a load. The load callbacks set the loaded flag and
 * report to the mediation listener, and the layer later takes the container through getViewAd.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InmobiBannerMediation extends BannerMediation implements BannerInterface {

    private InMobiBanner inMobiBanner;

    private RelativeLayout adContainer;

    /**
     * Set only by the load callbacks; isLoaded also needs adContainer, so it stays false until
     * init has run and a load has succeeded.
     */
    private boolean loaded = false;

    private String keyId;

    private String keyPlacementId;

    @Override
    public int getName() {
        // The same numeric identifier is returned by the interstitial and rewarded adapters in
        // this package.
        return 1012;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // These keys are read here and used only in init, so setUp has to be called before init or
        // retry.
        keyId = String.valueOf(config.get(InmobiMediation.KEY_ID));
        keyPlacementId = String.valueOf(config.get(InmobiMediation.KEY_PLACEMENT_ID));
    }

    @Override
    protected ViewGroup getViewAd() {
        // Null until init has run, so callers get no view before the first load request.
        return adContainer;
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<>();
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // The listener is stored before anything else so that a load callback from the banner can
        // reach it.
        setMediationListener(mediationAdapterListener);

        // Init
        InmobiMediation.INSTANCE.init(activity, keyId);

        // Init object
        inMobiBanner = new InMobiBanner(activity, Long.valueOf(keyPlacementId));

        // Listener
        inMobiBanner.setListener(new InMobiBanner.BannerAdListener() {

            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                loaded = true;

                notifyMediationLoad(loaded);

                // Log
                if (hasMediationListener()) {
                    // Logging and request analytics are sent only while a mediation listener is
                    // attached.
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                }

                // The listener is dropped after the first result, so a later load callback from
                // the same banner still updates loaded but skips the log and request analytics
                // until init attaches a new listener.
                removeMediationListener();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                loaded = false;

                notifyMediationLoad(loaded);

                // Log
                if (hasMediationListener()) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }

                removeMediationListener();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                // For banners, a click is counted from the interaction callback rather than from
                // leaving the app.
                DelegateManager.INSTANCE.notifyOnClick(getType(),
                        getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            }
        });

        // Adjust height
        float heightDp = activity.getResources().getDisplayMetrics().widthPixels > SCREEN_WIDTH_LARGE ? BANNER_HEIGHT_LARGE : BANNER_HEIGHT_NORMAL;
        // The height is 70 dp if the screen is wider than 728 px and 50 dp otherwise, converted to
        // pixels; for example, width 1080 at density 3.0 gives 70 dp, or 210 px, and width 720 at
        // density 2.0 gives 50 dp, or 100 px.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                activity.getResources().getDisplayMetrics());

        // Add container
        adContainer = new RelativeLayout(activity);

        // Layout Params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int) height);
        // The banner takes the full screen width in pixels and is centred inside the container.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(inMobiBanner, layoutParams);

        // Request load
        inMobiBanner.load();
    }

    /**
     * Clearing the shared init flag first makes the init call below run SDK initialisation again,
     * then replaces the banner and container with new ones.
     */
    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Reset state
        InmobiMediation.INSTANCE.reset();

        // Retry
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return InmobiMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adContainer != null && loaded;
    }

    @Override
    public void pause() {
        // The null check covers pause and resume calls that arrive before init has created the
        // banner.
        if (inMobiBanner != null) inMobiBanner.pause();
    }

    @Override
    public void resume() {
        if (inMobiBanner != null) inMobiBanner.resume();
    }
}
