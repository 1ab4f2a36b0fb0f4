/*
 * Stand-in for the Vungle SDK's ad event listener (com.vungle.publisher.VungleAdEventListener),
 * written from how the adapters in com.lantano.mediationlayer.mediation.vungle implement it.
 */
package com.vungle.publisher;

public interface VungleAdEventListener {

    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart(String placementReferenceId);

    void onUnableToPlayAd(String placementReferenceId, String reason);

    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}
