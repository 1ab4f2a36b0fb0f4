/*
 * Stand-in for the Vungle SDK's permission helper (com.vungle.publisher.PermissionUtil), written
 * from how RequestPayload in src/main/java/com/vungle/publisher calls it.
 */
package com.vungle.publisher;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil {

    private PermissionUtil() { }

    /**
     * True when the app holds fine or coarse location permission.
     */
    public static boolean hasLocationPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
