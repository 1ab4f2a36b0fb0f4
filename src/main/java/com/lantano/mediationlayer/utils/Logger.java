/*
 * A single enum-based logger writes debug messages to the Android log under one tag and forwards
 * the same text to an optional delegate. d() emits only while the logging flag is on, which starts
 * off; D() always emits. Arguments are joined into one space-separated string before output.
 */
package com.lantano.mediationlayer.utils;

import android.util.Log;

public enum Logger {
    INSTANCE;

    private static final String TAG = "LantanoMediation";
    private boolean logging;
    private LoggerDelegate listener;

    Logger() {
        logging = false;
    }

    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        // The version banner is written only when logging is switched on.
        if (logging) Log.d(TAG, "LantanoMediation version 1.14.1/11410");
        this.logging = logging;
    }

    public void d(Object... args) {
        if (logging) {
            String message = makeString(args);
            Log.d(TAG, message);
            // The delegate receives exactly the text sent to Log.d.
            if (listener != null) listener.d(message);
        }
    }

    /**
     * Logs regardless of the logging flag.
     */
    public void D(Object... args) {
        String message = makeString(args);
        Log.d(TAG, message);
        if (listener != null) listener.d(message);
    }

    private String makeString(Object[] args) {
        StringBuilder builder = new StringBuilder();
        for (Object o : args) {
            // A space follows each argument whose text is not blank, and the final trim drops the
            // trailing one; for example, ("Load:", "banner", 3) becomes "Load: banner 3".
            builder.append(o).append(o != null && !o.toString().trim().isEmpty() ? " " : "");
        }
        return builder.toString().trim();
    }

    public void setListener(LoggerDelegate listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface LoggerDelegate {
        void d(String message);
    }
}
