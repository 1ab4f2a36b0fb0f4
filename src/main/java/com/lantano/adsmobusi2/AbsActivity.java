/*
 * Base full-screen ad screen that takes its ad data from static fields. start() writes the
 * orientation, ad info and listener into these fields and then launches the given subclass, so the
 * new activity reads them in onCreate. onCreate sets the window to no title and full screen, locks
 * the orientation and closes if there is no ad info. onStart sends the tracking pixels and reports
 * onShow, and onDestroy reports onClose. Every instance shares the same fields, so each start()
 * replaces the data of the previous ad.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("Registered")
public class AbsActivity extends Activity {

    /**
     * Starts as an AdInfo with no type, HTML or pixels; start() replaces it for every instance.
     */
    static AdInfo adInfo = new AdInfo.Builder().build();

    private static int orientation;

    static void start(Context context, Class clazz, int orientation, AdInfo adInfo, AdsListener listener) {
        // The fields are written before startActivity, so they are set when the launched
        // activity's onCreate runs.
        AbsActivity.orientation = orientation;
        AbsActivity.adInfo = adInfo;
        AbsActivity.listener = listener;

        final Intent intent = new Intent(context, clazz);
        // With NO_HISTORY the ad screen is not kept in the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    /**
     * A portrait configuration maps to SENSOR_PORTRAIT; any other value, including landscape or
     * undefined, maps to SENSOR_LANDSCAPE.
     */
    static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    static AdsListener listener;


    @Override protected void onCreate(Bundle savedInstanceState) {
        // applying no title and fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // applying screenOrientation
        setRequestedOrientation(orientation);
        // Without ad info there is nothing to render, so the screen closes.
        if (adInfo == null) {
            finish();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // sending info pixels
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.sendPixels(adInfo);
            }
        }).start();
        // setting listener onShow action
        AdsLogger.INSTANCE.d("Show:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // setting listener onClose action
        AdsLogger.INSTANCE.d("Close:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnClose(listener, adInfo.getType());
    }
}
