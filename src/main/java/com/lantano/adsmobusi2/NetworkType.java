package com.lantano.adsmobusi2;

/**
 * The house network's kinds: general ads come from the SSP, cross and custom ones from the
 * cross-promotion server. The type is the "idnetwork" value of a config.
 */
public enum NetworkType {

    GENERAL(1001),
    CROSS(1010),
    CUSTOM(1011);

    private final int type;

    NetworkType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
