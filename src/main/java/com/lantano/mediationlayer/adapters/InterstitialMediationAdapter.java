/*
 * Manages interstitial mediations, which show through the shared two-pass loop; only the load
 * order at init changes when video mediations share the list.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.List;

/**
 * InterstitialMediationAdapter class for managing all mediation platforms for
 * showing interstitials.
 *
 * @see MediationAdapter
 * @see GeneralInterface
 *
 * @see InterstitialMediation
 **/
public final class InterstitialMediationAdapter extends MediationAdapter<InterstitialMediation> implements GeneralInterface {

    @Override
    public void init(final Activity activity) {
        // When both INTERSTITIAL and VIDEO entries are present, loading starts at the first
        // interstitial instead of index 0. Example: for [VIDEO, VIDEO, INTERSTITIAL], position is
        // 2, so one load chain begins at index 2 and a second at index 0. On a failed load, each
        // chain walks on to the end of the list.
        boolean interAndVideoMode = contains(MediationType.INTERSTITIAL) && contains(MediationType.VIDEO);
        if(interAndVideoMode) Logger.INSTANCE.d("Inter-video mode ON");
        int position = 0;
        for(int i = 0; i < mediations.size(); i++) {
            Mediation mediation = mediations.get(i);
            if (mediation.getType() == MediationType.INTERSTITIAL) {
                position = i;
                break;
            }
        }
        // position stays 0 when there is no interstitial or one is already first, and then the
        // plain init from index 0 is used.
        if(interAndVideoMode && position != 0) {
            internalInit(activity, position, mediations.size());
            internalInit(activity, 0, position);
        } else super.init(activity);
    }

    @Override
    public List<InterstitialMediation> internalGetMediation(final String[] interstitialAdapterClasses, final List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter(), interstitialAdapterClasses, configs);
    }

    @Override
    public boolean show(Activity activity, String placementId) {
        return internalShow(activity, placementId, MediationType.INTERSTITIAL);
    }
}
