/*
 * Adapts one Vungle rewarded placement to the mediation layer. setUp reads the app and placement
 * ids from the config and registers the placement with the shared VungleMediation, so it must run
 * before init. init waits for the shared SDK start, then attaches a one-shot listener and requests
 * an ad, reporting the first availability update for the placement as the load result. show swaps
 * in the long-lived eventListener, which forwards show, close and click events to the delegates
 * and analytics. That listener also requests a new ad once the placement is no longer playable.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public final class VungleRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Guards the one-shot load listener in init so that only the first availability update after
     * its loadAd is reported; init sets it back to false right before each loadAd.
     */
    private boolean dispatched = false;
    /**
     * Set when show starts playback; the next availability update for this placement is then
     * swallowed instead of being tracked, and only later updates count as request results.
     */
    private boolean skipFirstCallback = false;

    /**
     * App Id. Vungle app id
     */
    private String key_appId;
    /**
     * Placement Id. Rewarded placement id
     */
    private String key_placementId;

    /**
     * Installed only by show, which replaces every listener on the SDK with this one, including
     * the one-shot load listener if that never fired. Each callback ignores other placements by
     * comparing ids.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {

        @Override
        public void onAdEnd(
                final String placementReferenceId,
                final boolean wasSuccessfulView,
                final boolean wasCallToActionClicked) {
            if(placementReferenceId.equals(key_placementId)) {
                /**
                 * Triggering onClose Listener
                 */
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(),
                        isPremium(), getExtra());
                if(wasCallToActionClicked) {
                    /**
                     * Triggering onClicked Listener
                     */
                    DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                    /** Tracking click event **/
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
                }
                // A new request starts only if the placement is no longer playable; its outcome
                // arrives through onAdAvailabilityUpdate below.
                if(!isLoaded()) {
                    /**
                     * Start new request
                     */
                    VunglePub.getInstance().loadAd(key_placementId);
                }
            }
        }

        @Override
        public void onAdStart(final String placementReferenceId) {
            if(placementReferenceId.equals(key_placementId)) {
                /**
                 * Triggering onShow Listener
                 */
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                /** Tracking show event **/
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }
        }

        @Override
        public void onUnableToPlayAd(final String placementReferenceId, final String reason) {}

        @Override
        public void onAdAvailabilityUpdate(final String placementReferenceId, final boolean isAdAvailable) {
            if(placementReferenceId.equals(key_placementId)) {
                // Example: show sets the flag, the first update for this placement clears it
                // without tracking, and a second update, such as one after the reload in onAdEnd,
                // is logged and sent as REQUEST_SUCCESSFUL or REQUEST_FAILED.
                if(!skipFirstCallback) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isAdAvailable);
                    /** Tracking request result **/
                    Analytics.INSTANCE.send(
                            getMediation(),
                            isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                            getExtra());
                } else {
                    skipFirstCallback = false;
                }
            }
        }
    };

    @Override
    public int getName() {
        return 1005;
    }

    @Override
    public void setUp(final Config config) {
        // setUp must run before init, because VungleMediation passes to the SDK only the
        // placements registered before its first init.
        super.setUp(config);
        /**
         * Initialise App Id
         */
        key_appId = String.valueOf(config.get(VungleMediation.KEY_APP_ID));
        /**
         * Initialise Placement Id
         */
        key_placementId = String.valueOf(config.get(VungleMediation.KEY_PLACEMENT_ID));
        /**
         * Setup Vungle placement
         */
        VungleMediation.INSTANCE.setup(key_placementId);
    }

    @Override
    public void init(Activity activity, final MediationAdapter.MediationAdapterListener listener) {
        /**
         * Initialise callback listener
         */
        setMediationListener(listener);
        // The shared init either starts the SDK or reports its current state; loaded is true only
        // when the SDK reports success or is already initialised.
        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean loaded) {
                if (loaded) {
                    // The listener is added before loadAd so the availability update for this
                    // request cannot arrive unobserved; it removes itself after its first matching
                    // update.
                    VunglePub.getInstance().addEventListeners(new VungleAdEventListener() {
                        @Override
                        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

                        }

                        @Override
                        public void onAdStart(String placementReferenceId) {

                        }

                        @Override
                        public void onUnableToPlayAd(String placementReferenceId, String reason) {

                        }

                        @Override
                        public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable) {
                            if(placementReferenceId.equals(key_placementId) && !dispatched) {
                                VunglePub.getInstance().removeEventListeners(this);
                                dispatched = true;
                                notifyMediationLoad(isAdAvailable);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isAdAvailable);
                                /** Tracking request result **/
                                Analytics.INSTANCE.send(
                                        getMediation(),
                                        isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED,
                                        getExtra());
                            }
                        }
                    });
                    // Cleared after the listener is attached and before the request, so an earlier
                    // completed load does not block this one.
                    dispatched = false;
                    VunglePub.getInstance().loadAd(key_placementId);
                } else {
                    // When the SDK did not start, the load fails at once and no ad is requested.
                    notifyMediationLoad(false);
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                    /** Tracking request result   **/
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        });
    }

    @Override
    public void retry(final Activity activity, final MediationAdapter.MediationAdapterListener listener) {
        // Clears the shared dispatch flag and all SDK event listeners, so the following init
        // starts the SDK again instead of only reporting its state.
        VungleMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Short-circuit evaluation means playability is only queried once the SDK is initialised.
        return VunglePub.getInstance().isInitialized() && VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    @Override
    public boolean show(final Activity activity, final String extra) {
        /**
         * Set extra value
         */
        setExtra(extra);
        // The extra is stored even when no ad is ready, so later delegate and analytics calls
        // carry the latest value.
        if(isLoaded()) {

            /**
             * Setting listener
             */
            VunglePub.getInstance().clearAndSetEventListeners(eventListener);
            // Set before playAd so the next availability update for this placement is skipped.
            skipFirstCallback = true;
            /**
             * Play rewarded ad
             */
            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());
        } else {
            return false;
        }
        // True means playback was requested, not that the ad appeared; onAdStart reports the
        // actual show.
        return true;
    }

    private AdConfig getVungleConfig() {
        // Every ad plays with the SDK's global configuration, with no per-placement changes.
        return VunglePub.getInstance().getGlobalAdConfig();
    }
}
