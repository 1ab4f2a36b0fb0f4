/*
 * Stand-in for the Vungle SDK's device environment (com.vungle.publisher.env.DeviceEnvironment),
 * written from how RequestPayload in src/main/java/com/vungle/publisher reads it.
 */
package com.vungle.publisher.env;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.vungle.publisher.BatteryState;

/**
 * Reads the user agent, OS version, display metrics and Android id from the device. There is no
 * advertising id service here, so the Android id stands in for it and tracking is not limited;
 * the other readings give null and their keys are left out.
 */
public class DeviceEnvironment {

    private final Context context;

    public DeviceEnvironment(Context context) {
        this.context = context;
    }

    /**
     * The user agent of the device's web view.
     */
    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public String getAdvertisingId() {
        return null;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isAdTrackingEnabled() {
        return true;
    }

    public Float getVolumeLevel() {
        return null;
    }

    public Boolean isSdCardAvailable() {
        return null;
    }

    public Long getStorageBytesAvailable() {
        return null;
    }

    public Float getBatteryLevel() {
        return null;
    }

    public BatteryState getBatteryState() {
        return null;
    }

    public String getOsName() {
        return null;
    }

    public Boolean isBatterySaverEnabled() {
        return null;
    }
}
