/*
 * Groups the Config lists for banner, interstitial, video and rewarded video with a mixed flag and
 * a Rnd. The full constructor copies each list into a new ArrayList, so later changes to the
 * caller's lists don't show here, but the Config objects themselves are shared. The getters hand
 * out those internal lists unwrapped. The no-arg form gives four empty lists, mixed false and an
 * all-zero Rnd.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.ArrayList;
import java.util.List;

public final class Mediations {
    private boolean mixed = false;
    private Rnd rnd = new Rnd();
    private final List<Config> mediationBanners;
    private final List<Config> mediationInterstitials;
    private final List<Config> mediationVideos;
    private final List<Config> mediationRewardedVideos;

    public Mediations() {
        mediationBanners = new ArrayList<>();
        mediationInterstitials = new ArrayList<>();
        mediationVideos = new ArrayList<>();
        mediationRewardedVideos = new ArrayList<>();
    }

    public Mediations(boolean mixed,
                      Rnd rnd,
                      List<Config> mediationBanners,
                      List<Config> mediationInterstitials,
                      List<Config> mediationVideos,
                      List<Config> mediationRewardedVideos) {
        this.mediationBanners = new ArrayList<>();
        this.mediationInterstitials = new ArrayList<>();
        this.mediationVideos = new ArrayList<>();
        this.mediationRewardedVideos = new ArrayList<>();

        this.mixed = mixed;
        this.rnd = rnd;
        // A null list here makes addAll throw NullPointerException.
        this.mediationBanners.addAll(mediationBanners);
        this.mediationInterstitials.addAll(mediationInterstitials);
        this.mediationVideos.addAll(mediationVideos);
        this.mediationRewardedVideos.addAll(mediationRewardedVideos);
    }

    public List<Config> getMediationBanners() {
        return mediationBanners;
    }

    public List<Config> getMediationInterstitials() {
        return mediationInterstitials;
    }

    public List<Config> getMediationVideos() {
        return mediationVideos;
    }

    public List<Config> getMediationRewardedVideos() {
        return mediationRewardedVideos;
    }

    public boolean isMixed() {
        return mixed;
    }

    /**
     * Returns the Rnd passed to the constructor as is, including null if null was passed.
     */
    public Rnd getRnd() {
        return rnd;
    }
}
