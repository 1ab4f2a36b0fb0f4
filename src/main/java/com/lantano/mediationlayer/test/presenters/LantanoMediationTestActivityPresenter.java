package com.lantano.mediationlayer.test.presenters;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.test.models.ItemTest;

import java.util.List;

/**
 * SKELETON (to be filled by the test-screen work): the presenter of LantanoMediationTestActivityView.
 */
public class LantanoMediationTestActivityPresenter {

    public void setUp(String appId, boolean autoStart, boolean autoFetch, Mediations remoteMediations,
                      BannerMediationAdapter bannerMediationAdapter,
                      InterstitialMediationAdapter interstitialMediationAdapter,
                      VideoMediationAdapter videoMediationAdapter,
                      RewardedMediationAdapter rewardedMediationAdapter) {
    }

    public void onViewReady(Contract contract) {
    }

    public void initMediation(Activity activity) {
    }

    public void initFetching(Activity activity) {
    }

    public void initAutoFetching(Activity activity) {
    }

    public void onMediationClick(Activity activity, int position, int type, boolean premium) {
    }

    public void onMediationFetchClick(Activity activity, int position, boolean premium) {
    }

    public interface Contract {
        void onInitialized(boolean initialized);

        void setTitle(String title);

        void setInitVisibility(int visibility);

        void setFetchVisibility(int visibility);

        void setFetchEnabled(boolean enable);

        void logToConsole(String logMessage, boolean shouldTime);

        void updateList(List<ItemTest> list);
    }
}
