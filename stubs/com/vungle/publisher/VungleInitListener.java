/*
 * Stand-in for the Vungle SDK's init listener (com.vungle.publisher.VungleInitListener), written
 * from how VungleMediation in com.lantano.mediationlayer.mediation.vungle implements it.
 */
package com.vungle.publisher;

public interface VungleInitListener {

    void onSuccess();

    void onFailure(Throwable throwable);
}
