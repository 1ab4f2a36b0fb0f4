/*
 * Banner adapter contract: shows an ad inside a given LantanoMediationBannerView for a placement,
 * and hides it by activity or by view.
 */
package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediationBannerView;

public interface BannerInterface extends GeneralInterface {
    boolean show(LantanoMediationBannerView mediationBannerView, String placement);
    void hide(Activity activity);
    void hide(LantanoMediationBannerView mediationBannerView);
}
