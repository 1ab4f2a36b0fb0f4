/*
 * Holds the one-time StartApp SDK start that the banner, interstitial and rewarded adapters all
 * call from their init. A flag makes repeat init calls do nothing. reset clears the flag, and each
 * adapter's retry calls it, so the following init starts the SDK again.
 */
package com.lantano.mediationlayer.mediation.startapp;

import android.app.Activity;
import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * StartApp mediation Adapter.
 */
public enum StartAppMediation implements DependencyInterface, VersionInterface {

    /* INSTANCE */
    INSTANCE;

    /* KEY */
    public static final String KEY_APP_ID = "appId";

    /* States */
    private boolean dispatched = false;

    /* DependencyInterface */

    @Override
    public boolean hasDependencies() {
        // Always reports the dependency as present, so getVersion always returns the fixed SDK
        // version text.
        return true;
    }

    /* VersionInterface */

    @Override
    public String getVersion(Context context) {
        return hasDependencies() ? "3.6.8" : "Unresolved dependencies";
    }

    /* INSTANCE */

    public void init(Activity activity, String key_AppId) {

        // Only the first call after construction or reset reaches the SDK. Later calls skip it
        // even if they pass a different app id.
        if (!dispatched) {

            dispatched = true;

            /* Remove splash */
            StartAppAd.disableSplash();
            StartAppSDK.init(activity, key_AppId, false);

        }

    }

    public void reset() {
        // Only clears the flag. The SDK itself is not stopped, and the next init call starts it
        // again.
        dispatched = false;
    }

}
