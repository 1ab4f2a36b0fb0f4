/*
 * Loads and shows Unity Ads video placements through the shared UnityAdsMediation singleton. setUp
 * takes the app and placement ids from the config and registers this adapter there, so it must
 * come before init or retry, which hand those ids to the shared init. show attaches this adapter's
 * SDK listener and plays the placement; callbacks then reach DelegateManager and analytics, and
 * ready or error for this placement reach notifyMediationLoad.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public final class UnityAdsVideoMediation extends VideoMediation implements GeneralInterface {

    /**
     * Set through String.valueOf, so an absent config value is stored as the text "null", not
     * null.
     */
    private String key_placement_id;
    private String key_appId;

    /**
     * Attached to the SDK only in show. Only ready and error check the placement id; click, start
     * and finish are reported whatever placement raised them.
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
            // Any finish state, including skipped or failed, is reported as a plain close.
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

        // Registration lets the shared init route readiness for this placement to this adapter.
        UnityAdsMediation.INSTANCE.setup(getType(), this, this.key_placement_id);
    }

    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        this.setMediationListener(listener);
        UnityAdsMediation.INSTANCE.init(activity, key_appId, key_placement_id, isPremium(), getExtra(), listener);
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener) {
        // Clearing the shared dispatched flag makes the following init start the SDK path again.
        UnityAdsMediation.INSTANCE.reset();
        this.init(activity, listener);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // The empty check comes first so the SDK is only queried with a non-empty id.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public boolean show(Activity activity, String extra) {
        // Saved before the readiness check, so getExtra returns it even when show returns false.
        setExtra(extra);

        boolean success = false;

        if(isLoaded()) {
            // Set before show so the start callback of this show reaches this adapter's listener.
            UnityAds.setListener(unityAdsExtendedListener);
            UnityAds.show(activity, key_placement_id);
            success = true;
        }

        return success;
    }
}
