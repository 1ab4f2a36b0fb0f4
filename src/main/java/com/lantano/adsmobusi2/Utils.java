package com.lantano.adsmobusi2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

final class Utils {

    private static final int BANNER_WIDTH_NORMAL = 320;
    private static final int BANNER_HEIGHT_NORMAL = 50;

    private static final int BANNER_WIDTH_LARGE = 728;
    private static final int BANNER_HEIGHT_LARGE = 90;

    /**
     * Constructor as private to prohibit instances
     */
    private Utils() {
        // Not needed in a util class
    }

    /**
     * Method to process a click
     */
    static void makeClick(final Context context, final AdInfo adInfo,
                          String url, AdsListener listener) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent;
                Uri uriUrl = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Prefer the stock browser package; if it is not installed, the package is cleared
                // below and any app that handles the URL is used instead.
                intent.setPackage("com.android.browser");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    intent.setPackage(null);
                    context.startActivity(intent);
                }
                // Logging and the click notification happen only after an activity started. Any
                // exception skips both.
                AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
            } catch (Exception e) {
                // Click failures are ignored
            }
        }
    }

    /**
     * Method that send pixels of an AdInfo
     *
     * @param adInfo AdInfo with pixels to send
     */
    static void sendPixels(AdInfo adInfo) {
        // A null AdInfo or an empty pixel list sends nothing.
        if (adInfo != null && adInfo.getPixels().length > 0) {
            for (String pixel : adInfo.getPixels()) {
                Network.sendPixel(pixel);
            }
        }
    }

    /**
     * Method to get the banner width for the screen
     *
     * @return int banner width
     */
    static int getScreenOrientatedWidth() {
        return isScreenWidthLarge() ? BANNER_WIDTH_LARGE : BANNER_WIDTH_NORMAL;
    }

    /**
     * Method to get the banner height for the screen
     *
     * @return int banner height
     */
    static int getScreenOrientatedHeight() {
        return isScreenWidthLarge() ? BANNER_HEIGHT_LARGE : BANNER_HEIGHT_NORMAL;
    }

    /**
     * Method to check if screen is large
     *
     * @return true if the screen fits a large banner
     */
    private static boolean isScreenWidthLarge() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Compares raw pixels, not dp, against the large banner width, using current system
        // metrics. For example, 720 px wide gives 320x50 and 1080 px gives 728x90.
        return metrics.widthPixels >= BANNER_WIDTH_LARGE;
    }

}
