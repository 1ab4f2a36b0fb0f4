/*
 * Picks a banner provider from an ordered list of mediations and shows its banner, either in a
 * LantanoMediationBannerView or on an Activity. The base class setUp fills the list from instances
 * built by reflection, and the list order is the order in which providers are tried. When no
 * provider shows anything, an error for the BANNER type and placement goes out through
 * DelegateManager.
 */
package com.lantano.mediationlayer.adapters;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.base.ReflectionMediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;

import java.util.List;

/**
 * BannerMediationAdapter class for managing all mediation platforms to show
 * banners.
 *
 * @see MediationAdapter
 * @see BannerInterface
 *
 * @see BannerMediation
 **/
public final class BannerMediationAdapter extends MediationAdapter<BannerMediation> implements BannerInterface {

    /**
     * Builds the banner mediations from class names through the reflection helper; setUp calls
     * this and stores the result.
     */
    @Override
    public List<BannerMediation> internalGetMediation(final String[] bannerAdapterClasses, final List<Config> configs) {
        return internalGetMediation(new ReflectionMediationAdapter(), bannerAdapterClasses, configs);
    }

    /**
     * Methods for banner mediation management.
     **/
    @Override
    public boolean show(LantanoMediationBannerView lantanoMediationBannerView, String placementId) {
        boolean isShowing = false;
        // Runs up to DEFAULT_SHOW_LAPS passes over the list. The first mediation whose show
        // returns true ends its pass and, through isShowing, skips the remaining passes, so a
        // second pass runs only when every provider refused on the first.
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            if(!isShowing) {
                for (BannerMediation mediation : mediations) {
                    if(mediation.show(lantanoMediationBannerView, placementId)) {
                        isShowing = true;
                        break;
                    }
                }
            }
        }
        if(!isShowing) DelegateManager.INSTANCE.notifyOnError("No ads available",
                MediationType.BANNER, placementId);

        return isShowing;
    }

    @Override
    public boolean show(Activity activity, String placementId) {
        boolean isShowing = false;
        for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
            if(!isShowing) {
                for (BannerMediation mediation : mediations) {
                    if(mediation.show(activity, placementId)) {
                        isShowing = true;
                        break;
                    }
                }
            }
        }
        if(!isShowing) DelegateManager.INSTANCE.notifyOnError("No ads available",
                MediationType.BANNER, placementId);

        return isShowing;
    }

    /**
     * Every mediation gets the hide call, because which one showed the banner is not recorded.
     */
    @Override
    public void hide(LantanoMediationBannerView lantanoMediationBannerView) {
        for (BannerMediation mediation : mediations)
            mediation.hide(lantanoMediationBannerView);
    }

    @Override
    public void hide(Activity activity) {
        for (BannerMediation mediation : mediations)
            mediation.hide(activity);
    }
}
