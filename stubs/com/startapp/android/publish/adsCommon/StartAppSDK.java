/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not the SDK itself.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
