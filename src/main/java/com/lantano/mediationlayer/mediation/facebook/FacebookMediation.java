/*
 * Singleton shared by the Facebook banner and interstitial mediations. It holds the placement-id
 * config key and the dependency check, which looks for the class com.facebook.ads.BuildConfig
 * under id 1009.
 */
package com.lantano.mediationlayer.mediation.facebook;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

public enum FacebookMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    static final String KEY_PLACEMENT_ID = "placementId";

    @Override
    public boolean hasDependencies() {
        return HasDependencies.INSTANCE.check(
                1009,
                "com.facebook.ads.BuildConfig");
    }

    @Override
    public String getVersion(Context context) {
        // The fixed version text is returned only when that dependency check passes.
        return hasDependencies() ? "4.24.0" : "Unresolved dependencies";
    }
}
