/*
 * Manages rewarded-video mediations, which are created by reflection and shown through the base
 * class two-pass loop; failures are reported under REWARDED_VIDEO.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.RewardedMediation;

import java.util.List;

/**
 * RewardedMediationAdapter class for managing all mediation platforms to show
 * rewarded videos
 *
 * @see MediationAdapter
 * @see GeneralInterface
 *
 * @see RewardedMediation
 **/
public final class RewardedMediationAdapter extends MediationAdapter<RewardedMediation> implements GeneralInterface {

    /**
     * Builds the rewarded mediations from class names via reflection; the base class setUp may
     * shuffle the result afterwards.
     */
    @Override
    public List<RewardedMediation> internalGetMediation(final String[] rewardedAdapterClasses, final List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter(), rewardedAdapterClasses, configs);
    }

    @Override
    public boolean show(Activity activity, String placementId) {
        // REWARDED_VIDEO only labels the error that is sent when no mediation shows an ad.
        return internalShow(activity, placementId, MediationType.REWARDED_VIDEO);
    }
}
