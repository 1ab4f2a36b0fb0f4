/*
 * Maps a network number to a display name; the house numbers 1001, 1010 and 1011 match
 * NetworkType's general, cross and custom values.
 */
package com.lantano.mediationlayer.mediation.base;

/**
 * Readable names of the network numbers that waterfall entries carry.
 */
public final class MediationNames {

    private MediationNames() {
    }

    public static String convertMediationIntToStringName(int name) {
        switch (name) {
            case 1001:
                return "Lantano";
            case 1010:
                return "Lantano Cross";
            case 1011:
                return "Lantano Custom";
            case 1004:
                return "Unity Ads";
            case 1005:
                return "Vungle";
            case 1007:
                return "Chartboost";
            case 1009:
                return "Facebook";
            case 1012:
                return "InMobi";
            case 1013:
                return "StartApp";
            case 1016:
                return "MoPub";
            default:
                // An unknown number comes back as its digits, so 1003 yields "1003" rather than
                // null or an exception.
                return String.valueOf(name);
        }
    }
}
