/*
 * Declares the mediation callbacks: the init result, a per-type load, and close, click, show,
 * error and reward events with ad type, adapter name and caller extra string, plus an Info payload
 * on show.
 */
package com.lantano.mediationlayer.delegates.base;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;

public interface DelegateInterface {

    void onInit(boolean success);

    void onMediationTypeLoad(MediationType mediationType);

    void onClose(MediationType mediationType, String name, String extra);

    void onClick(MediationType mediationType, String name, String extra);

    void onShow(MediationType mediationType, String name, String extra, Info info);

    void onError(String error, MediationType mediationType, String extra);

    void onReward(MediationType mediationType, String name, String extra);

}
