/*
 * Wraps an InMobi full-screen interstitial so the mediation layer can load, show and track it.
 * setUp reads the account id and placement id, and init starts the SDK once through
 * InmobiMediation, creates the ad with a listener and requests a load. The load callbacks set the
 * loaded flag and notify the mediation listener. Display, dismissal and leaving the app are
 * forwarded to DelegateManager and Analytics. show plays the ad only when isLoaded holds.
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
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.Map;

public final class InmobiInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    private InMobiInterstitial inMobiInterstitial;

    /**
     * Set by the two load callbacks; cleared when the shown ad is dismissed or fails to display.
     */
    private boolean loaded = false;

    private String keyId;

    private String keyPlacementId;

    @Override
    public int getName() {
        // The same numeric identifier is shared with the banner and rewarded adapters.
        return 1012;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);
        // This must run before init, which passes keyId to the SDK and parses keyPlacementId.
        keyId = String.valueOf(config.get(InmobiMediation.KEY_ID));
        keyPlacementId = String.valueOf(config.get(InmobiMediation.KEY_PLACEMENT_ID));
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Unlike the banner, this adapter never removes the listener, so every load result,
        // including reloads after dismissal, reaches notifyMediationLoad.
        setMediationListener(mediationAdapterListener);

        // Init
        InmobiMediation.INSTANCE.init(activity, keyId);

        // Init object
        inMobiInterstitial = new InMobiInterstitial(activity, Long.valueOf(keyPlacementId),
                new InMobiInterstitial.InterstitialAdListener2() {
                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                        loaded = false;

                        notifyMediationLoad(loaded);

                        // The log and analytics run on every failure, with no check for an
                        // attached listener.
                        Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", loaded);
                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial ad) {
                        loaded = true;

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
                        // getExtra returns the value that show stored just before the ad was
                        // displayed.
                        DelegateManager.INSTANCE.notifyOnShow(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        // Empty
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        // The shown ad is used up; close is reported before the reload starts.
                        loaded = false;
                        DelegateManager.INSTANCE.notifyOnClose(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        // Pre-load
                        ad.load();
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial ad) {
                        // A click is counted when the user leaves the app; the interaction
                        // callback above is left empty.
                        DelegateManager.INSTANCE.notifyOnClick(getType(),
                                getHumanReadableName(), isPremium(), getExtra());

                        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
                    }
                });

        // Request load
        inMobiInterstitial.load();
    }

    /**
     * Resetting the shared flag forces the SDK to initialise again, and init then builds a new
     * interstitial object for the same placement.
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
        // Both conditions are needed, since loaded alone could be read before init has created the
        // object.
        return inMobiInterstitial != null && loaded;
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Extra
        setExtra(extra);

        // Show
        boolean available = isLoaded();

        if (available) inMobiInterstitial.show();

        // Returns false without showing anything when no ad is loaded, so the caller can fall back
        // to another source.
        return available;
    }
}
