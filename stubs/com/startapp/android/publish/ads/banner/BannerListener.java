/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not the SDK itself.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
