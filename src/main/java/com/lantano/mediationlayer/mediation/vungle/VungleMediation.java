/*
 * Shares one Vungle SDK start among adapters. Each adapter first registers its placement through
 * setup and then calls init. Only the first init since the last reset starts the SDK, passing
 * every placement collected so far. Later calls report the SDK state instead: at once if it is
 * already initialised, or after a five-second wait if not. reset clears the dispatch flag and the
 * SDK's event listeners, so the next init starts the SDK again.
 */
package com.lantano.mediationlayer.mediation.vungle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public enum  VungleMediation implements DependencyInterface, VersionInterface{
    INSTANCE;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PLACEMENT_ID = "placementId";

    /**
     * 5 seconds converted to 5000 milliseconds; this is how long a repeated init waits before
     * reporting whether the SDK finished starting.
     */
    private static final long VUNGLE_DELAY = TimeUnit.SECONDS.toMillis(5L);

    /**
     * Nothing here clears the list, and reset keeps it, so a placement set up twice is passed to
     * the SDK twice.
     */
    private final List<String> placementIds = new ArrayList<String>();
    private boolean dispatched = false;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "VungleDroid/5.1.0" : "Unresolved dependencies";
    }

    public void setup(final String placementId) {
        placementIds.add(placementId);
    }

    public void init(final Activity activity, String appId, final MediationAdapter.MediationAdapterListener listener) {
        // The flag is set before the SDK call, so a second adapter calling init while the first
        // start is pending takes the else branch instead of starting the SDK again.
        if(!dispatched) {
            dispatched = true;
            VunglePub.getInstance().init(activity, appId, placementIds.toArray(new String[placementIds.size()]), new VungleInitListener() {
                @Override
                public void onSuccess() {
                    if(listener != null) {
                        listener.onLoad(true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if(listener != null) {
                        listener.onLoad(false);
                    }
                }
            });
        } else {
            /** init already dispatched but vungle is not initialised yet **/
            if (!VunglePub.getInstance().isInitialized()) {
                /** report the init state after a delay **/
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onLoad(VunglePub.getInstance().isInitialized());
                        }
                    }
                }, VUNGLE_DELAY);
            } else if(listener != null) {
                listener.onLoad(VunglePub.getInstance().isInitialized());
            }
        }
    }

    public void reset() {
        dispatched = false;
        VunglePub.getInstance().clearEventListeners();
    }
}
