/*
 * Builds the view for a banner ad: a loaded ad becomes a centered view from the parent's
 * createView whose width wraps its content and whose height is scaled from the screen size and
 * capped, and an ad that is not loaded gets the parent's empty view.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class BannerFactory extends AdsFactory {
    private static final int BANNER_MAX_HEIGHT_DP = 90;

    private BannerFactory() {
    }

    //*******************************************************************************************
    // Banner Factory Business Logic Methods
    //*******************************************************************************************
    //region Banner Factory Business Logic Methods
    static View getBanner(final Context c, final AdInfo adInfoParam, AdsListener listener) {
        return adInfoParam.isLoaded() ? webBanner(c, adInfoParam, listener) : emptyAd(c);
    }
    //endregion

    //*******************************************************************************************
    // Private Methods
    //*******************************************************************************************
    //region Private Methods
    private static View webBanner(Context c, final AdInfo adInfoParam, AdsListener listener) {
        FrameLayout.LayoutParams webBannerParams = new FrameLayout.LayoutParams(
                calculateBannerWidth(),
                calculateBannerHeight(c, Utils.getScreenOrientatedWidth(), Utils.getScreenOrientatedHeight())
        );
        webBannerParams.gravity = Gravity.CENTER;
        return createView(c, adInfoParam, webBannerParams, listener);
    }
    //endregion

    //*******************************************************************************************
    // Utils Methods
    //*******************************************************************************************
    //region Utils Methods
    private static int calculateBannerWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns 0 when either screen size is not positive. Otherwise the height is min(screenHeight,
     * 90) scaled by the display's pixel width over screenWidth, then capped at that height
     * converted to pixels. Example: screenWidth 360, screenHeight 640, widthPixels 1080, density 3
     * give 1080 * 90 / 360 = 270 with a cap of 270, so 270; with widthPixels 1200 the result 300
     * is capped to 270.
     */
    private static int calculateBannerHeight(Context c, int screenWidth, int screenHeight) {
        int bannerHeight = 0;
        if (screenWidth > 0 && screenHeight > 0) {
            Resources r = c.getResources();
            int bannerHeightDp = screenHeight > BANNER_MAX_HEIGHT_DP ? BANNER_MAX_HEIGHT_DP : screenHeight;
            float maxHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeightDp, r.getDisplayMetrics());
            int displayWidthPx = c.getResources().getDisplayMetrics().widthPixels;
            // Integer division truncates, e.g. 1000 * 90 / 360 = 250.
            bannerHeight = displayWidthPx * bannerHeightDp / screenWidth;
            bannerHeight = bannerHeight > maxHeightPx ? (int) maxHeightPx : bannerHeight;
        }
        return bannerHeight;
    }
    //endregion
}
