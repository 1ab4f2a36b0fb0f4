/*
 * Selects the General network for both the mediation name and the Lantano network, so getAdConfig
 * builds its config from the bundle value.
 */
package com.lantano.mediationlayer.mediation.lantano;

/**
 * Interstitial Ads from Lantano's General.
 */
public final class LantanoGeneralInterstitialMediation extends LantanoInterstitialMediation {
    @Override
    public int getName() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }
}
