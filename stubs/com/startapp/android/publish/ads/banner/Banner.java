/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not the SDK itself: a banner view
 * that loads on its own as soon as it is built (the result is posted to the main looper, so it
 * arrives after the constructor has returned) and reports a tap as a click.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Banner extends View {

    public Banner(Context context, final BannerListener bannerListener) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerListener.onClick(Banner.this);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bannerListener.onReceiveAd(Banner.this);
            }
        });
    }
}
