/*
 * Selects the Custom network for both the mediation name and the Lantano network, so getAdConfig
 * takes its hash-based branch.
 */
package com.lantano.mediationlayer.mediation.lantano;

/**
 * Banner Ads from Lantano's Custom.
 */
public final class LantanoCustomBannerMediation extends LantanoBannerMediation {
    @Override
    public int getName() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }
}
