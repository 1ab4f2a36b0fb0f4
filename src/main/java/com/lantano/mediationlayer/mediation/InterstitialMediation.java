/*
 * Tags interstitial ads with the INTERSTITIAL type; everything else is inherited from Mediation or
 * left to subclasses.
 */
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.mediation.base.Mediation;

public abstract class InterstitialMediation extends Mediation implements GeneralInterface {

    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }

}
