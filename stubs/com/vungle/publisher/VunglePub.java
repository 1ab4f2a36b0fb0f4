/*
 * Stand-in for the Vungle SDK's public entry point (com.vungle.publisher.VunglePub), written from
 * how the adapters in com.lantano.mediationlayer.mediation.vungle call it. It fills every request:
 * init succeeds, every loadAd makes its placement playable, and a played ad starts and ends at
 * once. All callbacks are posted to the main looper.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    /**
     * Each event walks a snapshot of this list, so listeners may remove themselves, or be
     * replaced, inside their callbacks.
     */
    private final List<VungleAdEventListener> eventListeners = new CopyOnWriteArrayList<VungleAdEventListener>();

    private final Set<String> playablePlacements = ConcurrentHashMap.newKeySet();

    private final AdConfig globalAdConfig = new AdConfig();

    private volatile boolean initialized;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds for any app id and placements.
     */
    public void init(Context context, String appId, String[] placementIds, final VungleInitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void clearEventListeners() {
        eventListeners.clear();
    }

    public void addEventListeners(VungleAdEventListener... listeners) {
        eventListeners.addAll(Arrays.asList(listeners));
    }

    public void removeEventListeners(VungleAdEventListener... listeners) {
        eventListeners.removeAll(Arrays.asList(listeners));
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        eventListeners.clear();
        addEventListeners(listeners);
    }

    /**
     * Every call answers with an availability update, even when the placement is already playable.
     */
    public void loadAd(final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                playablePlacements.add(placementId);
                for (VungleAdEventListener listener : eventListeners) {
                    listener.onAdAvailabilityUpdate(placementId, true);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playablePlacements.contains(placementId);
    }

    /**
     * The ad starts, is used up (availability false), and ends as a full view with no click.
     */
    public void playAd(final String placementId, AdConfig adConfig) {
        post(new Runnable() {
            @Override
            public void run() {
                playablePlacements.remove(placementId);
                for (VungleAdEventListener listener : eventListeners) {
                    listener.onAdStart(placementId);
                }
                for (VungleAdEventListener listener : eventListeners) {
                    listener.onAdAvailabilityUpdate(placementId, false);
                }
                for (VungleAdEventListener listener : eventListeners) {
                    listener.onAdEnd(placementId, true, false);
                }
            }
        });
    }

    /**
     * Never null.
     */
    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
