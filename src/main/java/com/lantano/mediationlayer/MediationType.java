/*
 * Ad formats with fixed integer codes 0 to 3; UNKNOWN uses -1.
 */
package com.lantano.mediationlayer;

public enum MediationType {

    BANNER(0),
    INTERSTITIAL(1),
    VIDEO(2),
    REWARDED_VIDEO(3),
    UNKNOWN(-1);

    private final int type;

    MediationType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
