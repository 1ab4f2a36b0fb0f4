/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), not the SDK itself. The SDK learns a game's
 * placements from its own dashboard, which the app never passes on; this stand-in takes them from
 * its own setting, the Java system property "unityads.placements" (placement ids separated by
 * commas, default "video,rewardedVideo"). Initialization completes on the main looper: the SDK is
 * then initialized and announces each of those placements as ready, in that order, to the one
 * listener it holds. A show, having no screen here, starts and finishes the ad at once and uses
 * the placement up; nothing fills it again.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    private static final Set<String> READY = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized = false;

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        final String[] placements = System.getProperty("unityads.placements", "video,rewardedVideo").split(",");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (String placement : placements) {
                    String placementId = placement.trim();
                    READY.add(placementId);
                    if (listener != null) {
                        listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isReady() {
        return !READY.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void show(Activity activity, final String placementId) {
        if (!READY.remove(placementId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
    }

    public enum PlacementState {
    }
}
