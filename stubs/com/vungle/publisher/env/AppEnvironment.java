/*
 * Stand-in for the Vungle SDK's app environment (com.vungle.publisher.env.AppEnvironment), written
 * from how RequestPayload in src/main/java/com/vungle/publisher reads it.
 */
package com.vungle.publisher.env;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's id at the ad network, and its package and version from the app's Context.
 */
public class AppEnvironment {

    private final Context context;

    private final String appId;

    public AppEnvironment(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBundleId() {
        return context.getPackageName();
    }

    /**
     * The app's version name, or null when the package manager has none.
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
