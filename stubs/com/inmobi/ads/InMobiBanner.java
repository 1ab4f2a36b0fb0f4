/*
 * Stand-in for the InMobi SDK (com.inmobi.ads), not the SDK itself: a banner view that fills every
 * load and reports a tap as an interaction. Load results are posted to the main looper.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner extends View {

    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdInteraction(InMobiBanner.this, new HashMap<Object, Object>());
                }
            }
        });
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                }
            }
        });
    }

    /**
     * A paused banner stops taking input until it is resumed.
     */
    public void pause() {
        setEnabled(false);
    }

    public void resume() {
        setEnabled(true);
    }

    public interface BannerAdListener {

        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner ad);

        void onAdDismissed(InMobiBanner ad);

        void onAdInteraction(InMobiBanner ad, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner ad);

        void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewards);
    }
}
