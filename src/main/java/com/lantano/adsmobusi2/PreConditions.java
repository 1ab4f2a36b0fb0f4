/*
 * Argument guards run before an ad operation; each returns false and writes a debug line under the
 * library's log tag when its check fails, and true otherwise.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

final class PreConditions {

    // Check activity
    static boolean checkActivity(Activity activity) {
        if (activity == null) {
            Log.d("LantanoAds", StringsConstants.ERROR.NO_CONTEXT);
            return false;
        }

        return true;
    }

    // Check context
    static boolean checkContext(Context context) {
        if (context == null) {
            Log.d("LantanoAds", StringsConstants.ERROR.NO_CONTEXT);
            return false;
        }

        return true;
    }

    // Check that adConfig is not null and has the expected ad type.
    static boolean checkAdConfig(AdConfig adConfig, AdType expectedAdType) {
        if (adConfig == null) {
            Log.d("LantanoAds", StringsConstants.ERROR.NULL_PARAMS);
            return false;
        }

        // Enum constants compare exactly by identity; a null type fails unless expectedAdType is
        // also null.
        if (adConfig.getType() != expectedAdType) {
            Log.d("LantanoAds", StringsConstants.ERROR.WRONG_TYPE);
            return false;
        }

        return true;
    }
}
