/*
 * Plays a video ad in a WebView and reports its click to the listener. onCreate loads the fixed
 * page in DATA, and when it finishes the ad markup is handed to the page's loadAdPlayer function.
 * The page then reports back through AndroidBridge: "load" starts the player, "started" swaps the
 * progress bar for the WebView, "click" notifies the listener once, and "completed" closes the
 * activity. Windows the page opens are shown in a dialog.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

/**
 * <p>
 * Video Activity.
 * </p>
 */
public final class AdsVideoActivity extends AbsActivity {

    //region Constants
    //*******************************************************************************************
    //For Views
    //*******************************************************************************************
    private static final String BRIDGE = "AndroidBridge";

    /**
     * Shell page that pulls the player scripts from remote hosts and provides the adContainer
     * element; it holds no ad itself, the ad markup arrives later through onPageFinished.
     */
    private static final String DATA = " <!DOCTYPE html>" +
            "<head>" +
            "<script src=\"https://cdn.vastplayer.example/SMVast/SMVASTManager.js\"></script> " +
            "<script src=\"https://cdn.vastplayer.example/SMVast/SMVastParser.js\"></script>" +
            "<script src=\"https://cdn.vastplayer.example/SMVast/SMWrapperManager.js\"></script>" +
            "<script src=\"https://cdn.vastplayer.example/SMVast/SMVPAIDManager.js\"></script>" +
            "<script src=\"https://cdn.vastplayer.example/SMVast/SMIMAManager.js\"></script>" +
            "<script src=\"https://apps.adsdk.example/testVast/controllerAndroid.js\"></script>" +
            "</head>" +
            "<body style=\"background-color: rgba(0,0,0,1)\" >" +
            "<div style=\"width:100%; height:100%; background:#FFFFFF; display:block; margin:auto;\" id=\"adContainer\"></div>" +
            "</div>" +
            "</body>" +
            "</html>";
    //endregion

    //region Static Methods
    //*******************************************************************************************
    // Static Methods
    //*******************************************************************************************
    public static void start(Context context, AdInfo adInfoParam, AdsListener listenerParam) {
        // Opens this activity through the parent start helper with the orientation getOrientation
        // reports for the caller's context.
        start(context, AdsVideoActivity.class, getOrientation(context), adInfoParam, listenerParam);
    }
    //endregion

    //region Override Methods
    //*******************************************************************************************
    // Override Methods
    //*******************************************************************************************
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Limits click reporting to one per activity instance, however many click messages the page
     * sends.
     */
    private boolean clickNotified = false;
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads_video);

        progressBar = findViewById(R.id.progressBar);

        webView = findViewById(R.id.webView);
        // Wiping cache and history keeps a new showing from reusing resources or back navigation
        // left by an earlier ad.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With onCreateWindow below, this lets the page open real new windows; without
        // multiple-window support a window request would load in this WebView instead.
        webSettings.setSupportMultipleWindows(true);

        // Page scripts reach WebViewJavaScriptInterface as the global AndroidBridge, calling
        // AndroidBridge.post(message).
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(), BRIDGE);
        webView.setWebChromeClient(new WebChromeClient() {

            // Opens windows requested by the ad page inside a dialog
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                WebView newWebView = new WebView(AdsVideoActivity.this);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                final Dialog dialog = new Dialog(AdsVideoActivity.this);
                dialog.setContentView(newWebView);
                dialog.show();

                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {

                        // Closing the window from script dismisses the dialog holding it.
                        dialog.dismiss();
                    }
                });

                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                // The transport hands the new WebView back to the requesting page, sending the
                // message completes creation, and returning true tells WebView a window was made.
                resultMsg.sendToTarget();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                String javacode = "javascript:";
                String html = JSONObject.quote(adInfo.getHtml()).replace("%", "\\u0025");
                String script = "loadAdPlayer(" + html + ");";

                webView.loadUrl(javacode + script);
            }
        });
        // The shell is loaded as data with no base URL; its finishing triggers onPageFinished
        // above.
        webView.loadDataWithBaseURL(null, DATA, "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Scripts are switched off first so page code stops before the WebView is torn down.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
        }
        super.onDestroy();
    }
    //endregion

    //region Custom Classes
    //*******************************************************************************************
    // Custom Classes
    //*******************************************************************************************
    private class WebViewJavaScriptInterface {
        /**
         * Runs on a WebView background thread, so view changes are posted to the UI thread.
         * Messages are matched by substring in the order load, started, click, completed, and only
         * the first match acts, so "adloaded" counts as load; unmatched messages are ignored. The
         * click callback runs on this thread.
         */
        @JavascriptInterface
        public void post(String message) {

            if (message.contains("load")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:startAdPlayer();");
                    }
                });
            } else if (message.contains("started")) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else if (message.contains("click")) {
                if(!clickNotified) {
                    clickNotified = true;
                    AdsLogger.INSTANCE.d(StringsConstants.DEBUG.CLICK, adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                }

            } else if (message.contains("completed")) {
                AdsVideoActivity.this.finish();
            }
        }
    }
    //endregion
}
