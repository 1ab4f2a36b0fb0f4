/*
 * Tags rewarded ads with the REWARDED_VIDEO type, which makes DelegateManager follow their close
 * events with reward callbacks.
 */
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.mediation.base.Mediation;

public abstract class RewardedMediation extends Mediation implements GeneralInterface {

    @Override
    public MediationType getType() {
        return MediationType.REWARDED_VIDEO;
    }

}
