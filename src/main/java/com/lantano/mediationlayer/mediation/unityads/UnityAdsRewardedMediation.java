/*
 * Loads and shows Unity Ads rewarded placements through the shared UnityAdsMediation singleton.
 * setUp reads the app and placement ids from the config and registers this adapter; it must run
 * before init or retry, which pass those ids to the shared init. show installs this adapter's SDK
 * listener and plays the placement; the listener forwards click, start and finish to
 * DelegateManager and analytics, and ready or error for its own placement to notifyMediationLoad.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.RewardedMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public final class UnityAdsRewardedMediation extends RewardedMediation implements GeneralInterface {

    /**
     * Filled by String.valueOf, so a missing config value becomes the text "null" rather than
     * null.
     */
    private String key_placement_id;
    private String key_appId;

    /**
     * Installed on the SDK only in show. Ready and error callbacks are filtered by this adapter's
     * placement; click, start and finish are not, so they are reported for whichever placement
     * fired them.
     */
    private final IUnityAdsExtendedListener unityAdsExtendedListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsClick(String s) {
            DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

        }

        @Override
        public void onUnityAdsReady(String s) {
            if (s.equals(key_placement_id)) {
                notifyMediationLoad(true);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", true);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }
        }

        @Override
        public void onUnityAdsStart(String s) {
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Every finish state, completed, skipped or failed, reports only a close; the state is
            // not passed on.
            DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            if (s.equals(key_placement_id)) {
                notifyMediationLoad(false);
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }
        }
    };

    @Override
    public int getName() {
        return 1004;
    }

    @Override
    public void setUp(Config config) {
        super.setUp(config);

        this.key_appId = String.valueOf(config.get(UnityAdsMediation.KEY_APP_ID));
        this.key_placement_id = String.valueOf(config.get(UnityAdsMediation.KEY_PLACEMENT_ID));

        // Registering lets UnityAdsMediation match SDK callbacks for this placement back to this
        // adapter.
        UnityAdsMediation.INSTANCE.setup(getType(), this, this.key_placement_id);
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        this.setMediationListener(listener);
        UnityAdsMediation.INSTANCE.init(activity, key_appId, key_placement_id, isPremium(), getExtra(), listener);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // reset clears the shared dispatched flag, so the following init takes the first-call path
        // again.
        UnityAdsMediation.INSTANCE.reset();
        this.init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // The empty check runs first so the SDK is never asked about an empty or null id.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Stored before the readiness check, so getExtra returns it even when nothing is shown.
        setExtra(extra);

        boolean success = false;

        if (isLoaded()) {
            // The listener is set before show so the start callback of this show reaches this
            // adapter.
            UnityAds.setListener(unityAdsExtendedListener);
            UnityAds.show(activity, key_placement_id);
            success = true;
        }

        return success;
    }
}
