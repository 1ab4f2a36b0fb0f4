package com.lantano.mediationlayer.adapters.interfaces;

import android.content.Context;

/**
 * VersionInterface is the interface that Mediation Adapters implement to expose their own versions.
 */
public interface VersionInterface {

    /** Returns version of the custom event network SDK. */
    String getVersion(Context context);
}
