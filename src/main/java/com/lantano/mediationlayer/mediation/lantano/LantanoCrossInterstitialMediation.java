/*
 * Selects the Cross network for both the mediation name and the Lantano network, so getAdConfig
 * takes its hash-based branch.
 */
package com.lantano.mediationlayer.mediation.lantano;

/**
 * Interstitial Ads from Cross Network.
 */
public final class LantanoCrossInterstitialMediation extends LantanoInterstitialMediation {
    @Override
    public int getName() {
        return NoLantanoMediation.NETWORK_CROSS;
    }

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CROSS;
    }
}
