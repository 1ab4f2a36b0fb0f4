/*
 * Adapts one Vungle SDK placement to the mediation layer's video interface. setUp reads the app
 * and placement ids from the Config and passes the placement to the shared VungleMediation. init
 * then starts the SDK through VungleMediation, loads the placement, and reports the first
 * availability result through notifyMediationLoad. show plays the ad only when isLoaded holds, and
 * first swaps in eventListener, which turns SDK start, end and click events into DelegateManager
 * notifications and Analytics events and asks for a new ad after each play. setUp must run before
 * init, because both ids are read there.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public final class VungleVideoMediation
        extends VideoMediation
        implements GeneralInterface {

    private String key_appId;

    private String key_placementId;

    /**
     * Guards the one-shot listener registered in init, so only one availability update per init
     * reaches notifyMediationLoad.
     */
    private boolean dispatched = false;
    /**
     * Set by show just before playAd, so the next availability update for this placement is
     * consumed without being logged or sent, and the flag is then cleared.
     */
    private boolean skipFirstCallback = false;

    /**
     * Installed only from show. Every callback is filtered by key_placementId, because the SDK
     * delivers callbacks for all placements.
     */
    private final VungleAdEventListener eventListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(String placementRefId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            if (placementRefId.equals(key_placementId)) {
                // Close is notified before click, so delegates see onClose first when the
                // call-to-action was tapped.
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                if (wasCallToActionClicked) {
                    DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
                }
                // Requests a fresh ad after each play unless the placement is still playable, so
                // that a later show can succeed.
                if (!isLoaded()) {
                    VunglePub.getInstance().loadAd(key_placementId);
                }
            }
        }

        @Override
        public void onAdStart(String placementRefId) {
            if (placementRefId.equals(key_placementId)) {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }
        }

        @Override
        public void onUnableToPlayAd(String placementRefId, String reason) {}

        @Override
        public void onAdAvailabilityUpdate(String placementRefId, boolean isAdAvailable) {
            if (placementRefId.equals(key_placementId)) {
                if (!skipFirstCallback) {
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), (isPremium() ? " premium":""), isAdAvailable);
                    Analytics.INSTANCE.send(getMediation(), (isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED), getExtra());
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
    public void setUp(Config config) {
        super.setUp(config);

        this.key_appId     = String.valueOf(config.get("appId"));
        this.key_placementId = String.valueOf(config.get("placementId"));

        VungleMediation.INSTANCE.setup(this.key_placementId);
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        setMediationListener(listener);

        VungleMediation.INSTANCE.init(activity, key_appId, new MediationAdapter.MediationAdapterListener() {
            @Override
            public void onLoad(boolean state) {
                if (state) {
                    // Temporary listener that removes itself after the first matching availability
                    // update and turns that update into the load result.
                    VunglePub.getInstance().addEventListeners(new VungleAdEventListener() {
                        @Override
                        public void onAdEnd(String placementRefId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                        }

                        @Override
                        public void onAdStart(String placementRefId) {
                        }

                        @Override
                        public void onUnableToPlayAd(String placementRefId, String reason) {
                        }

                        @Override
                        public void onAdAvailabilityUpdate(String placementRefId, boolean isAdAvailable) {
                            if (placementRefId.equals(key_placementId) && !dispatched) {
                                VunglePub.getInstance().removeEventListeners(this);
                                dispatched = true;
                                notifyMediationLoad(isAdAvailable);
                                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), (isPremium() ? " premium":""), isAdAvailable);
                                Analytics.INSTANCE.send(getMediation(), (isAdAvailable ? AnalyticsEvent.REQUEST_SUCCESSFUL:AnalyticsEvent.REQUEST_FAILED), getExtra());
                            }
                        }
                    });
                    // Reset after the listener is registered and before loadAd, so that the update
                    // following this load is the one reported.
                    dispatched = false;
                    VunglePub.getInstance().loadAd(key_placementId);
                } else {
                    // When the SDK fails to start, this is reported as an unsuccessful load and
                    // loadAd is not called.
                    notifyMediationLoad(false);
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), (isPremium() ? " premium":""), false);
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }
            }
        });
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clears the shared SDK state so that init starts again from scratch.
        VungleMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // True only when the SDK is initialized and the placement has a playable ad; isAdPlayable
        // is not called before initialization because the && stops at the first false.
        return VunglePub.getInstance().isInitialized() && VunglePub.getInstance().isAdPlayable(key_placementId);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // extra is stored first because the eventListener callbacks read it through getExtra.
        setExtra(extra);
        boolean result = isLoaded();
        if (result) {
            // Replaces every registered listener with eventListener, including an init loader that
            // has not fired yet.
            VunglePub.getInstance().clearAndSetEventListeners(eventListener);
            skipFirstCallback = true;
            VunglePub.getInstance().playAd(key_placementId, getVungleConfig());
        }
        return result;
    }

    private AdConfig getVungleConfig() {
        final AdConfig config = VunglePub.getInstance().getGlobalAdConfig();
        // Lets the user leave the ad with the back button right away.
        config.setBackButtonImmediatelyEnabled(true);
        return config;
    }
}
