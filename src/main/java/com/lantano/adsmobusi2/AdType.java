package com.lantano.adsmobusi2;

/**
 * AdsLantano types.
 */
public enum AdType {
    /** Banner ad type */
    BANNER(0),
    /** Interstitial ad type */
    INTERSTITIAL(1),
    /** Video ad type */
    VIDEO(2),
    /** Rewarded video ad type */
    REWARDED_VIDEO(3),
    /** Auto ad type */
    AUTO(4),
    /** Unknown ad type */
    UNKNOWN(-1);

    /**
     * These ordinals are not the backend codes. See AdConfig.convertAdTypeToBackendType, e.g.
     * BANNER 0 is sent as "1".
     */
    private final int type;

    AdType(int type) {
        this.type = type;
    }

    @SuppressWarnings("all")
    public int getType() {
        return type;
    }
}
