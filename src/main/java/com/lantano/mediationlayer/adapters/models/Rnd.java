/*
 * Holds five ints, one per slot: banner, interstitial, video, rewarded, and the combined
 * interstitial-video slot that InfoWaterfall also keeps. Values are fixed at construction, and the
 * no-arg form leaves all five at zero.
 */
package com.lantano.mediationlayer.adapters.models;

public final class Rnd {
    private int bannerRnd = 0;
    private int interstitialRnd = 0;
    private int videoRnd = 0;
    private int rewardedRnd = 0;
    private int interVideoRnd = 0;

    public Rnd() {

    }

    public Rnd(int bannerRnd,
               int interstitialRnd,
               int videoRnd,
               int rewardedRnd,
               int interVideoRnd) {

        this.bannerRnd = bannerRnd;
        this.interstitialRnd = interstitialRnd;
        this.videoRnd = videoRnd;
        this.rewardedRnd = rewardedRnd;
        this.interVideoRnd = interVideoRnd;
    }

    public int getBannerRnd() {
        return bannerRnd;
    }

    public int getInterstitialRnd() {
        return interstitialRnd;
    }

    public int getVideoRnd() {
        return videoRnd;
    }

    public int getRewardedRnd() {
        return rewardedRnd;
    }

    public int getInterVideoRnd() {
        return interVideoRnd;
    }
}
