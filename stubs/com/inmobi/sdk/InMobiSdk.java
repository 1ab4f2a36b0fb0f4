/*
 * Stand-in for the InMobi SDK (com.inmobi.sdk), not the SDK itself.
 */
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    private InMobiSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void init(Context context, String accountId) {
    }
}
