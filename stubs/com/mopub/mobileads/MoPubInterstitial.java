/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads), not the SDK itself: an interstitial that fills
 * every load and, having no screen here, is shown and dismissed at once. A show uses the ad up
 * until the next load. Callbacks are posted to the main looper and pass this interstitial itself.
 * A destroyed interstitial reports nothing more.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

    private InterstitialAdListener interstitialAdListener;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void destroy() {
        interstitialAdListener = null;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialShown(MoPubInterstitial.this);
                    interstitialAdListener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
    }

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
