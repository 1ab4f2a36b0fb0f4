/*
 * Builds the view for an interstitial ad: a loaded ad gets a centered view from the parent's
 * createView that fills its parent in both directions, and an ad that is not loaded gets the
 * parent's empty view.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class InterstitialFactory extends AdsFactory {

    private InterstitialFactory() {
    }

    //*******************************************************************************************
    // Interstitial Factory Business Logic Methods
    //*******************************************************************************************
    //region Interstitial Factory Business Logic Methods
    static View getInterstitial(Context c, final AdInfo adInfoParam, AdsListener listener) {
        // The loaded flag is read once here, so its value at call time picks the branch; loading
        // later does not change the view already returned.
        return adInfoParam.isLoaded() ? webInterstitial(c, adInfoParam, listener) : emptyAd(c);
    }

    //endregion
    //*******************************************************************************************
    // Private Methods
    //*******************************************************************************************
    //region Private Methods
    private static View webInterstitial(Context c, final AdInfo adInfoParam, AdsListener listener) {
        FrameLayout.LayoutParams webInterstitialParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        webInterstitialParams.gravity = Gravity.CENTER;
        return createView(c, adInfoParam, webInterstitialParams, listener);
    }
    //endregion

}
