/*
 * Holds the class names of every concrete mediation, one fixed list per ad type. Callers get
 * copies of those lists through static getters, so the shared arrays can't be changed from
 * outside. A mixed interstitial-and-video waterfall gets one combined list, with the interstitial
 * names first and the video names after them. Rewarded has no house class, so the house networks
 * have no rewarded entry here.
 */
package com.lantano.mediationlayer.mediation.base;

/**
 * The fully qualified names of every concrete mediation, by ad type. The adapters create each one
 * by reflection and keep those that a waterfall entry names.
 */
public final class ClazzesMediation {

    /**
     * Each list puts the three house classes (general, cross, custom) before the other networks;
     * the rewarded list has none of them.
     */
    private static final String[] BANNER_CLAZZES = {
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralBannerMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossBannerMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomBannerMediation",
            "com.lantano.mediationlayer.mediation.facebook.FacebookBannerMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiBannerMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppBannerMediation",
            "com.lantano.mediationlayer.mediation.mopub.MopubBannerMediation"
    };

    private static final String[] INTERSTITIAL_CLAZZES = {
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralInterstitialMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossInterstitialMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomInterstitialMediation",
            "com.lantano.mediationlayer.mediation.facebook.FacebookInterstitialMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiInterstitialMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppInterstitialMediation",
            "com.lantano.mediationlayer.mediation.mopub.MopubInterstitialMediation"
    };

    private static final String[] VIDEO_CLAZZES = {
            "com.lantano.mediationlayer.mediation.lantano.LantanoGeneralVideoMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCrossVideoMediation",
            "com.lantano.mediationlayer.mediation.lantano.LantanoCustomVideoMediation",
            "com.lantano.mediationlayer.mediation.chartboost.ChartboostVideoMediation",
            "com.lantano.mediationlayer.mediation.unityads.UnityAdsVideoMediation",
            "com.lantano.mediationlayer.mediation.vungle.VungleVideoMediation"
    };

    private static final String[] REWARDED_CLAZZES = {
            "com.lantano.mediationlayer.mediation.chartboost.ChartboostRewardedMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiRewardedMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppRewardedMediation",
            "com.lantano.mediationlayer.mediation.unityads.UnityAdsRewardedMediation",
            "com.lantano.mediationlayer.mediation.vungle.VungleRewardedMediation"
    };

    /**
     * The constructor is private and nothing here calls it, so the class is used only through its
     * static getters.
     */
    private ClazzesMediation() {
    }

    public static String[] getBannerClazzes() {
        // The getter clones the array, so a caller that sorts or overwrites entries changes only
        // its own copy and not the list other callers read.
        return BANNER_CLAZZES.clone();
    }

    public static String[] getInterstitialClazzes() {
        return INTERSTITIAL_CLAZZES.clone();
    }

    public static String[] getVideoClazzes() {
        return VIDEO_CLAZZES.clone();
    }

    public static String[] getRewardedClazzes() {
        return REWARDED_CLAZZES.clone();
    }

    /**
     * A mixed waterfall serves interstitials and videos from one list.
     */
    public static String[] getInterVideoClazzes() {
        // The combined array is sized as the sum of both lengths: 7 interstitial names plus 6
        // video names gives 13 slots.
        String[] clazzes = new String[INTERSTITIAL_CLAZZES.length + VIDEO_CLAZZES.length];
        // The interstitial names fill indexes 0 to 6, keeping their order.
        System.arraycopy(INTERSTITIAL_CLAZZES, 0, clazzes, 0, INTERSTITIAL_CLAZZES.length);
        // The video names start right after them, at index 7, and fill indexes 7 to 12.
        System.arraycopy(VIDEO_CLAZZES, 0, clazzes, INTERSTITIAL_CLAZZES.length, VIDEO_CLAZZES.length);
        // A fresh array is built on every call, so it needs no clone before it is returned.
        return clazzes;
    }
}
