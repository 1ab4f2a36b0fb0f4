/*
 * Singleton that lets several Unity Ads adapters share one SDK initialization. Adapters call setup
 * first to register their type, themselves and their placement id; init starts the SDK on the
 * first call and reports through its callbacks, while later calls report current readiness at once
 * or after a delay. All reports pass through internalDelegate, which matches a placement to a
 * registered type, so an init before setup reports false. reset lets initialization run again.
 */
package com.lantano.mediationlayer.mediation.unityads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public enum UnityAdsMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_APP_ID = "id";

    /**
     * Wait of 3 seconds (3000 ms) before a repeated init reports readiness while the SDK is still
     * initializing.
     */
    private static final long UNITYADS_DELAY = TimeUnit.SECONDS.toMillis(3);

    /**
     * Both maps share the same key, so a second setup for one type replaces its placement and
     * adapter.
     */
    private final Map<MediationType, String> types = new HashMap<>();
    private final Map<MediationType, Mediation> mediations = new HashMap<>();
    /**
     * Set by the first init and cleared only by reset; an SDK error leaves it true.
     */
    private boolean dispatched = false;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "2.1.0" : "Unresolved dependencies";
    }

    public void setup(MediationType mediationType, Mediation mediation, String placementId) {
        mediations.put(mediationType, mediation);
        types.put(mediationType, placementId);
    }

    public void init(Activity activity, final String appId, final String placementId, final boolean premium, final String extra, final MediationAdapter.MediationAdapterListener listener) {
        if (dispatched == false) {
            dispatched = true;
            if (!UnityAds.isInitialized()) {
                // The callbacks pass the placement id named by the SDK, not the caller's
                // placementId, so the report goes to whichever registered type owns that
                // placement.
                UnityAds.initialize(activity, appId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                        internalDelegate(s, extra, true, premium, listener);
                    }

                    @Override
                    public void onUnityAdsStart(String s) {

                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        internalDelegate(s, extra, false, premium, listener);
                    }
                });
            } else {
                internalDelegate(placementId, extra, UnityAds.isReady(), premium, listener);
            }
        } else {
            // A caller whose init arrives before the SDK finishes gets one delayed readiness check
            // instead of a callback.
            if (!UnityAds.isInitialized()) {
                // Initialization is already in progress; report the state after a delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internalDelegate(placementId, extra, UnityAds.isReady(), premium, listener);
                    }
                }, UNITYADS_DELAY);
            } else {
                internalDelegate(placementId, extra, UnityAds.isReady(), premium, listener);
            }
        }
    }

    public void reset() {
        UnityAds.setListener(null);
        this.dispatched = false;
    }

    /**
     * The first registered type whose placement equals placementId and whose adapter is set gets
     * the log and analytics event, and the listener receives load. With types {A:"p1", B:"p2"} and
     * "p2", type B is used. HashMap order picks the winner if two types share a placement; with no
     * match the listener gets false and nothing is sent.
     */
    private void internalDelegate(String placementId, String extra, boolean load, boolean premium, MediationAdapter.MediationAdapterListener listener) {
        for (MediationType key : types.keySet()) {
            if (placementId.equals(types.get(key)) && mediations.get(key) != null) {
                // 1004 is the same value the Unity Ads adapters return from getName.
                Logger.INSTANCE.d("Load:", key, MediationNames.convertMediationIntToStringName(1004), premium ? "premium" : "",  load);
                Analytics.INSTANCE.send(mediations.get(key), load ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, extra);
                if (listener != null) {
                    listener.onLoad(load);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onLoad(false);
        }
    }
}
