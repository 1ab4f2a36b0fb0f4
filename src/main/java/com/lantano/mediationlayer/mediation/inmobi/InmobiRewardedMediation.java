/*
 * Drives a rewarded placement through the same InMobi full-screen ad class the interstitial uses,
 * so the mediation layer can load, show and track it. setUp must run first to read the account id
 * and placement id, and init then starts the SDK once through InmobiMediation, builds the ad with
 * a listener and requests a load. Load results set the loaded flag and notify the mediation
 * listener. Display, dismissal and leaving the app are passed to DelegateManager and Analytics.
 * The reward-completed callback is empty, so only show, close and click events are forwarded.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.Map;

public final class InmobiRewardedMediation extends RewardedMediation implements GeneralInterface {

    private InMobiInterstitial inMobiRewarded;

    /**
     * Set by the load success and failure callbacks; cleared when the shown ad is dismissed or
     * fails to display.
     */
    private boolean loaded = false;

    private String keyId;

    private String keyPlacementId;

    @Override
    public int getName() {
        // The same numeric identifier is used by the banner and interstitial adapters.
        return 1012;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // Both values are needed by init, so setUp must come first.
        keyId = String.valueOf(config.get(InmobiMediation.KEY_ID));
        keyPlacementId = String.valueOf(config.get(InmobiMediation.KEY_PLACEMENT_ID));
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        setMediationListener(mediationAdapterListener);

        // Init
        InmobiMediation.INSTANCE.init(activity, keyId);

        // Init object
        inMobiRewarded = new InMobiInterstitial(activity, Long.valueOf(keyPlacementId),
                new InMobiInterstitial.InterstitialAdListener2() {
                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                        loaded = false;

                        // The mediation listener is kept after this, so reload results also reach
                        // it.
                        notifyMediationLoad(loaded);

                        Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                        // Empty
                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial ad) {
                        loaded = true;

                        // The listener is notified before the log and analytics, so it learns the
                        // result first.
                        notifyMediationLoad(loaded);

                        Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                    }

                    @Override
                    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        // Empty
                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                        loaded = false;
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                        // Empty
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                        // The delegate gets the extra that show saved just before display.
                        DelegateManager.INSTANCE.notifyOnShow(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        // The shown ad is used up until the reload answers.
                        loaded = false;
                        DelegateManager.INSTANCE.notifyOnClose(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        // Pre-load
                        ad.load();
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial ad) {
                        // Leaving the app counts as a click; the interaction callback above does
                        // nothing.
                        DelegateManager.INSTANCE.notifyOnClick(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
                    }
                });

        // Request load
        inMobiRewarded.load();
    }

    /**
     * Clearing the shared flag makes init start the SDK again, then replaces the ad object with a
     * new one.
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
        // A null check is needed so isLoaded can be called safely before init has built the ad.
        return inMobiRewarded != null && loaded;
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Extra
        setExtra(extra);

        // Show
        boolean available = isLoaded();

        if (available) inMobiRewarded.show();

        // Returns false and shows nothing when no ad is loaded.
        return available;
    }
}
