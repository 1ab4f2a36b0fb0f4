/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not the SDK itself: a full-screen
 * ad that fills every load, in any mode, and, having no screen here, is displayed and hidden at
 * once. Callbacks are posted to the main looper.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode, AdEventListener adEventListener) {
        loadAd(adEventListener);
    }

    public void loadAd(final AdEventListener adEventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adEventListener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd(final AdDisplayListener adDisplayListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adDisplayListener.adDisplayed(StartAppAd.this);
                adDisplayListener.adHidden(StartAppAd.this);
            }
        });
    }

    public enum AdMode {
        REWARDED_VIDEO
    }
}
