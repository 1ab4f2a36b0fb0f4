/*
 * Interstitial screen built on the base full-screen activity. start captures the current screen
 * orientation and passes it, the ad info and the listener to the base launcher. onCreate then
 * inflates the layout, makes the close button finish the activity and places the interstitial view
 * under the other children.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public final class AdsInterstitialActivity extends AbsActivity {

    public static void start(Context context, AdInfo adInfo, AdsListener listener) {
        start(context, AdsInterstitialActivity.class, getOrientation(context), adInfo, listener);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the base has applied the window flags and orientation
        // before the content is set.
        super.onCreate(savedInstanceState);

        // setting content view
        setContentView(R.layout.layout_ads_interstitial);

        // adding close action
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to the base onDestroy, which reports onClose to the listener.
                finish();
            }
        });

        // injecting the interstitial view into the root view
        View interstitial = InterstitialFactory.getInterstitial(this, adInfo, listener);
        // Index 0 places the ad beneath the layout's existing children, which keeps the close
        // button on top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout)findViewById(R.id.root)).addView(interstitial, 0, params);
    }
}
