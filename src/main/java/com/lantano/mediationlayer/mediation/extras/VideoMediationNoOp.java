/*
 * Provides a video mediation that does nothing: it reports no dependencies and never being loaded,
 * returns -1 as its name, ignores init and retry, and show always returns false.
 */
package com.lantano.mediationlayer.mediation.extras;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.mediation.VideoMediation;

public class VideoMediationNoOp extends VideoMediation {

    @Override
    public boolean hasDependencies() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public int getName() {
        return -1;
    }

    /**
     * The listener is never stored or called, so no load result reaches the caller.
     */
    @Override
    public void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {

    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener) {

    }

    @Override
    public boolean show(Activity activity, String zoneId) {
        return false;
    }
}
