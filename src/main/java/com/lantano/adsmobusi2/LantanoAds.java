package com.lantano.adsmobusi2;

/**
 * <p>
 * Lantano ads interface to make ads transactions.
 *
 * </p>
 * <p>
 * <pre>
 * The transactions are:
 * 1- Ask for the best ad available & check if ad is loaded.
 * 2 - Pass the ad loaded to a view to show that ad.
 * </pre>
 */
public interface LantanoAds {

    String VERSION = "3.0.0";

    /**
     * <p>This method asks for an ad to Lantano ADs backend.
     * After the call to this method the <code>isLoaded()</code> method will return <code>true</code> if there is an ad ready to be shown.
     * </p>
     */
    void load();

    /**
     * <p>This method asks for an ad to Lantano ADs backend.
     * After the call to this method the <code>isLoaded()</code> method will return <code>true</code> if there is an ad ready to be shown.
     * </p>
     *
     * @param adConfig The ad request configuration.
     */
    void load(AdConfig adConfig);



    /**
     * <p>Returns if the ad was successfully retrieved.
     * </p>
     *
     * @return <code>true</code> if the ad is ready to be presented, or <code>false</code> otherwise.
     */
    boolean isLoaded();

    /**
     * <p>Sets the listener to be used to receive callbacks from the view.
     * </p>
     *
     * @param listenerParam The listener.
     * @see AdsListener
     */
    void setListener(AdsListener listenerParam);

    void setAdConfig(AdConfig adConfig);


}
