/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), not the SDK itself. It caches every
 * interstitial and rewarded video asked for, and a show, having no screen here, displays and
 * closes the ad at once and uses it up until it is cached again. Callbacks go, posted to the main
 * looper, to the delegate set when they are delivered.
 *
 * Setting of the stand-in only: the Java system property "chartboost.silent" set to "true" makes
 * it take cache requests without ever answering them, as when its servers do not reply.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    private static final Set<String> INTERSTITIALS = new HashSet<>();
    private static final Set<String> REWARDED_VIDEOS = new HashSet<>();
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(final String location) {
        if (Boolean.getBoolean("chartboost.silent")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                INTERSTITIALS.add(location);
                if (delegate != null) {
                    delegate.didCacheInterstitial(location);
                }
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return INTERSTITIALS.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!INTERSTITIALS.remove(location)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didDismissInterstitial(location);
                    delegate.didCloseInterstitial(location);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        if (Boolean.getBoolean("chartboost.silent")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                REWARDED_VIDEOS.add(location);
                if (delegate != null) {
                    delegate.didCacheRewardedVideo(location);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return REWARDED_VIDEOS.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (!REWARDED_VIDEOS.remove(location)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayRewardedVideo(location);
                    delegate.didCompleteRewardedVideo(location, 1);
                    delegate.didDismissRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }
}
