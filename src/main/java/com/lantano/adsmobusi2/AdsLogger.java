/*
 * Singleton debug logger that writes to logcat under one tag, only after setLogging(true), which
 * also logs the version line each time it is called.
 */
package com.lantano.adsmobusi2;

import android.util.Log;

public enum AdsLogger {
    INSTANCE;

    public static final String TAG = "LantanoAds";

    private boolean logging = false;

    public void setLogging(boolean show) {
        // logging the sdk version
        if (show) {
            Log.d(TAG, "LantanoAds version 3.0.0/30000");
        }
        logging = show;
    }

    @SuppressWarnings("all")
    public void d(Object ...objects) {
        if (logging) {
            Log.d(TAG, makeString(objects));
        }
    }

    /**
     * Each argument is followed by a space, so ("Show:", BANNER) gives "Show: BANNER " and a null
     * argument prints as "null".
     */
    private String makeString(Object[] objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object: objects) {
            builder.append(object).append(" ");
        }
        return builder.toString();
    }
}
