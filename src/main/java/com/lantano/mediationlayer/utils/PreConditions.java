/*
 * Holds static guard helpers for the public API. Null or empty arguments cause an
 * IllegalArgumentException carrying a message from StringsConstants.ERROR. Other helpers return a
 * default value, check that required classes are present, or log when initialization has not
 * happened.
 */
package com.lantano.mediationlayer.utils;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.utils.StringsConstants.ERROR;
import com.lantano.mediationlayer.utils.StringsConstants.TEXT;

public final class PreConditions {

    public static boolean isEmptyOrNull(String value) {
        return value == null || (value.length() == 0);
    }

    public static void check(LantanoMediationBannerView lantanoMediationBannerView) {
        if (lantanoMediationBannerView == null) {
            throw new IllegalArgumentException(ERROR.NULL_PARAMS);
        }
    }

    public static void check(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException(ERROR.NO_CONTEXT);
        }
    }

    public static void checkAppId(String unitId) {
        if (isEmptyOrNull(unitId)) {
            throw new IllegalArgumentException(ERROR.NO_ID);
        }
    }

    public static String checkExtra(String extra) {
        // Turns null or empty into "" so callers never receive null.
        return isEmptyOrNull(extra) ? "" : extra;
    }

    /**
     * Both classes are looked up by name; if either lookup fails, a RuntimeException is thrown
     * without the original exception as its cause.
     */
    public static void checkMandatoryMediation() {
        try {
            Class.forName("com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation");
            Class.forName("com.lantano.adsmobusi2.LantanoAds");
        } catch (Exception e) {
            throw new RuntimeException(ERROR.NO_DEFAULT_MEDIATION);
        }
    }

    /**
     * Logs through D so the notice appears even with logging off, and returns its input so a
     * caller can write if (!checkInitialized(flag)) return.
     */
    public static boolean checkInitialized(boolean initialized) {
        if (!initialized) {
            Logger.INSTANCE.D(TEXT.NOT_INITIALIZED);
        }

        return initialized;
    }
}
