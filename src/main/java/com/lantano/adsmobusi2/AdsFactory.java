/*
 * Builds the view for an ad: a transparent WebView with JavaScript enabled renders the ad HTML.
 * Any link navigation is passed to Utils.makeClick instead of loading inside the view. If creating
 * or setting up the WebView throws, an empty ImageView is returned, so callers always get a view.
 */
package com.lantano.adsmobusi2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

class AdsFactory {

    /**
     * An ImageView with no image set, so it displays nothing.
     */
    static View emptyAd(Context context) {
        return new ImageView(context);
    }

    static View createView(final Context context, final AdInfo adInfo, FrameLayout.LayoutParams layoutParams, final AdsListener listener) {
        WebView webView;
        try {
            webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // android zoom settings
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            // loading html data
            webView.loadDataWithBaseURL(null, adInfo.getHtml(), "text/html", "UTF-8", null);
            webView.setLayoutParams(layoutParams);

            // Both overloads of shouldOverrideUrlLoading, the string form and the API N
            // WebResourceRequest form, go through the same private helper.
            webView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return shouldOverrideUrlLoading(url);
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    return shouldOverrideUrlLoading(uri.toString());
                }

                private boolean shouldOverrideUrlLoading(String url) {
                    Utils.makeClick(context, adInfo, url, listener);
                    // Returning true tells the WebView the URL was handled, so it does not
                    // navigate away from the ad.
                    return true;
                }
            });
            return webView;
        }
        catch (final Exception ignore) {
            // creating empty ad
            return emptyAd(context);
        }
    }
}
