/*
 * Singleton holding the config key that both MoPub adapters read and answering their dependency
 * check. Since hasDependencies always returns true, getVersion always returns the fixed version
 * string.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public enum MopubMediation implements DependencyInterface, VersionInterface
{
    INSTANCE;

    public final static String KEY_ID = "id";

    @Override
    public boolean hasDependencies()
    {
        return true;
    }

    @Override
    public String getVersion(Context context)
    {
        return this.hasDependencies() ? "4.18.0" : "Unresolved dependencies";
    }

}
