package com.lantano.mediationlayer.test.models;

/**
 * SKELETON (to be filled by the test-screen work): one row of the test screen.
 */
public class ItemTest {
    public String getHumanReadableName() { return ""; }
    public String getVersion() { return ""; }
    public boolean isAvailable() { return false; }
    public boolean isInit() { return false; }
    public boolean isHasDashboardInfo() { return false; }
    public boolean isPremium() { return false; }
    public boolean isFetching() { return false; }
    public void setFetching(boolean fetching) { }
    public boolean isHasBanner() { return false; }
    public boolean isHasInterstitial() { return false; }
    public boolean isHasVideo() { return false; }
    public boolean isHasRewarded() { return false; }
    public boolean isLoadedBanner() { return false; }
    public boolean isLoadedInterstitial() { return false; }
    public boolean isLoadedVideo() { return false; }
    public boolean isLoadedRewarded() { return false; }
}
