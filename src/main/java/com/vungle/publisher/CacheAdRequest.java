/*
 * Builds cache ad requests from local ads. fromAd narrows the ad to LocalAd, and fromRequest lets
 * the parent build the request and then copies the ad's request params onto it. getAdCache hands
 * the parent the injected local ad cache.
 */
package com.vungle.publisher;

public class CacheAdRequest extends AdRequest
{
    /*
     * injected members
     */

    public static class CacheAdRequestFactory extends AdRequest.AdRequestFactory {

        LocalAdStore.Cache adCache;

        CacheAdRequestFactory() {}

        @Override
        public AdRequest fromAd(Ad ad) {
            // Any Ad that is not a LocalAd throws ClassCastException here.
            return fromRequest((LocalAd) ad);
        }

        public CacheAdRequest fromRequest(final LocalAd localAd) {
            // super.fromAd is called rather than fromAd, because this class's fromAd would lead
            // straight back here. A null result is returned as is, without reading the ad's
            // params.
            CacheAdRequest instance = (CacheAdRequest) super.fromAd(localAd);
            if (instance != null) {
                instance.requestParams = localAd.getRequestParams();
            }
            return instance;
        }

        @Override
        protected AdStore.Cache<AdEntry, ?, ?> getAdCache() {
            return adCache;
        }

        @Override
        protected CacheAdRequest[] newArray(int size) { return new CacheAdRequest[size]; }

        @Override
        protected CacheAdRequest createInstance() { return new CacheAdRequest(); }
    }
}
