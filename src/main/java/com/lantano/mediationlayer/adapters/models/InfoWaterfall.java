/*
 * Holds one waterfall info string per ad format and returns the one that matches a mediation's
 * type. Every field starts as an empty string, so a no-arg instance returns "" for any input.
 * Analytics calls getInfoWaterfall on each event it posts.
 */
package com.lantano.mediationlayer.adapters.models;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.mediation.base.Mediation;

public final class InfoWaterfall {
    private String bannerInfoWaterfall = "";
    private String interstitialInfoWaterfall = "";
    private String videoInfoWaterfall = "";
    private String rewardedInfoWaterfall = "";
    private String interVideoInfoWaterfall = "";

    public InfoWaterfall() {
    }

    public InfoWaterfall(String bannerInfoWaterfall, String interstitialInfoWaterfall, String videoInfoWaterfall, String rewardedInfoWaterfall, String interVideoInfoWaterfall) {
        this.bannerInfoWaterfall = bannerInfoWaterfall;
        this.interstitialInfoWaterfall = interstitialInfoWaterfall;
        this.videoInfoWaterfall = videoInfoWaterfall;
        this.rewardedInfoWaterfall = rewardedInfoWaterfall;
        this.interVideoInfoWaterfall = interVideoInfoWaterfall;
    }

    public String getInfoWaterfall(Mediation mediation, boolean mixed) {
        final String infoWaterfall;

        // Mixed mode merges interstitial and video into one slot. VIDEO with mixed true returns
        // interVideoInfoWaterfall; with mixed false it returns videoInfoWaterfall. BANNER and
        // REWARDED_VIDEO ignore the flag.
        if ((mediation.getType() == MediationType.INTERSTITIAL || mediation.getType() == MediationType.VIDEO) && mixed)
            infoWaterfall = interVideoInfoWaterfall;
        else {
            switch (mediation.getType()) {
                case BANNER:
                    infoWaterfall = bannerInfoWaterfall;
                    break;
                case INTERSTITIAL:
                    infoWaterfall = interstitialInfoWaterfall;
                    break;
                case VIDEO:
                    infoWaterfall = videoInfoWaterfall;
                    break;
                case REWARDED_VIDEO:
                    infoWaterfall = rewardedInfoWaterfall;
                    break;
                // Any other type gets an empty string.
                default:
                    infoWaterfall = "";
                    break;
            }
        }

        return infoWaterfall;
    }
}
