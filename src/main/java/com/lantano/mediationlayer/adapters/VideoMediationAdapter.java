/*
 * Manages full-screen video mediations, which are created by reflection and shown through the base
 * class two-pass loop; failures are reported under VIDEO.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.VideoMediation;

import java.util.List;

/**
 * VideoMediationAdapter class to manage all mediation platforms for showing
 * full-screen videos.
 *
 * @see MediationAdapter
 * @see GeneralInterface
 *
 * @see VideoMediation
 **/
public final class VideoMediationAdapter extends MediationAdapter<VideoMediation> implements GeneralInterface {

    /**
     * Builds the video mediations from class names via reflection; the base class setUp may
     * shuffle the result afterwards.
     */
    @Override
    public List<VideoMediation> internalGetMediation(final String[] videoMediationAdapterClasses, final List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter(), videoMediationAdapterClasses, configs);
    }

    @Override
    public boolean show(Activity activity, String placementId) {
        // VIDEO only labels the error that is sent when no mediation shows an ad.
        return internalShow(activity, placementId, MediationType.VIDEO);
    }
}
