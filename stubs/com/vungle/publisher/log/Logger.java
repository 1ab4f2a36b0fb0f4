/*
 * Stand-in for the Vungle SDK's logger (com.vungle.publisher.log.Logger), written from how
 * RequestPayload in src/main/java/com/vungle/publisher calls it.
 */
package com.vungle.publisher.log;

import android.util.Log;

public final class Logger {

    private Logger() { }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
