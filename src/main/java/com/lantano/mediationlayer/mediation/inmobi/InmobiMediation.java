/*
 * Keeps state shared by all InMobi adapters: the config key names, the SDK version lookup and a
 * flag so InMobiSdk.init runs only once until reset clears it.
 */
package com.lantano.mediationlayer.mediation.inmobi;

import android.app.Activity;
import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public enum InmobiMediation implements DependencyInterface, VersionInterface {

    INSTANCE;

    public static final String KEY_ID = "id";

    public static final String KEY_PLACEMENT_ID = "placementId";

    private Boolean dispatched = false;

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @Override
    public String getVersion(Context context) {
        // hasDependencies always returns true here, so this always asks the SDK for its version.
        return hasDependencies() ? InMobiSdk.getVersion() : "Unresolved dependencies";
    }

    public void init(Activity activity, String key){
        // Every adapter's init calls this, but only the first call after start-up or a reset
        // initialises the SDK, with that caller's key.
        if(!dispatched) {
            dispatched = true;
            InMobiSdk.init(activity, key);
        }
    }

    public void reset(){
        // The retry methods call this, so their next init starts the SDK again.
        dispatched = false;
    }
}
