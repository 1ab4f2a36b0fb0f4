/*
 * Stand-in for the Vungle SDK's locally cached ad (com.vungle.publisher.LocalAd), written from how
 * CacheAdRequest in src/main/java/com/vungle/publisher reads it.
 */
package com.vungle.publisher;

public class LocalAd extends Ad {

    Object requestParams;

    /**
     * The parameters the ad was requested with, copied into a cache ad request.
     */
    public Object getRequestParams() {
        return requestParams;
    }
}
