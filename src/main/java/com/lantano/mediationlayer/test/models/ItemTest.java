/*
 * Holds an immutable snapshot of one network's state for one list row; the presenter rebuilds
 * every row on each refresh instead of editing old ones. The one exception is the fetching flag,
 * which has a setter.
 */
package com.lantano.mediationlayer.test.models;

/**
 * One row of the test screen: one ad network, what the layer knows of it, and which ad kinds it
 * serves and has loaded. Only the fetching flag changes after creation.
 */
public class ItemTest {

    /**
     * This is the display name, taken from MediationNames for the row's network number.
     */
    private final String humanReadableName;
    private final String version;
    /**
     * The presenter sets this from ReflectionTest's dependency check on the network's singleton
     * class.
     */
    private final boolean available;
    /**
     * This is the same value in every row: whether the layer as a whole is initialised when the
     * row is built.
     */
    private final boolean init;
    /**
     * The presenter sets this when the network is in the screen's waterfall or has a mediation of
     * any kind in the adapters.
     */
    private final boolean hasDashboardInfo;
    /**
     * This is true when any one of the network's mediations reports premium.
     */
    private final boolean premium;
    /**
     * True while the row's fetch button may be pressed.
     */
    private boolean fetching;
    /**
     * Each has flag is true when at least one mediation of that kind exists for the network.
     */
    private final boolean hasBanner;
    private final boolean hasInterstitial;
    private final boolean hasVideo;
    private final boolean hasRewarded;
    /**
     * Each loaded flag is true when any mediation of that kind for the network has an ad ready.
     */
    private final boolean loadedBanner;
    private final boolean loadedInterstitial;
    private final boolean loadedVideo;
    private final boolean loadedRewarded;

    /**
     * Everything after the version is positional boolean arguments, so swapping two of them still
     * compiles; the presenter's call must follow this exact order.
     */
    public ItemTest(String humanReadableName, String version, boolean available, boolean init,
                    boolean hasDashboardInfo, boolean premium, boolean fetching,
                    boolean hasBanner, boolean hasInterstitial, boolean hasVideo, boolean hasRewarded,
                    boolean loadedBanner, boolean loadedInterstitial, boolean loadedVideo,
                    boolean loadedRewarded) {
        this.humanReadableName = humanReadableName;
        this.version = version;
        this.available = available;
        this.init = init;
        this.hasDashboardInfo = hasDashboardInfo;
        this.premium = premium;
        this.fetching = fetching;
        this.hasBanner = hasBanner;
        this.hasInterstitial = hasInterstitial;
        this.hasVideo = hasVideo;
        this.hasRewarded = hasRewarded;
        this.loadedBanner = loadedBanner;
        this.loadedInterstitial = loadedInterstitial;
        this.loadedVideo = loadedVideo;
        this.loadedRewarded = loadedRewarded;
    }

    public String getHumanReadableName() {
        return humanReadableName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isHasDashboardInfo() {
        return hasDashboardInfo;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isFetching() {
        return fetching;
    }

    /**
     * This is the only setter; every other field is fixed when the row is built.
     */
    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public boolean isHasInterstitial() {
        return hasInterstitial;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public boolean isLoadedBanner() {
        return loadedBanner;
    }

    public boolean isLoadedInterstitial() {
        return loadedInterstitial;
    }

    public boolean isLoadedVideo() {
        return loadedVideo;
    }

    public boolean isLoadedRewarded() {
        return loadedRewarded;
    }
}
