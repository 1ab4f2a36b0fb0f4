/*
 * Stand-in for the Vungle SDK's ad request base (com.vungle.publisher.AdRequest), written from how
 * CacheAdRequest in src/main/java/com/vungle/publisher extends it.
 */
package com.vungle.publisher;

public abstract class AdRequest extends RequestPayload {

    Object requestParams;

    public static abstract class AdRequestFactory extends RequestPayload.PayloadBuilder<AdRequest> {

        /**
         * Null for a null ad; otherwise a new payload with fresh app and device objects.
         */
        public AdRequest fromAd(Ad ad) {
            return ad == null ? null : buildPayload();
        }

        protected abstract AdStore.Cache<AdEntry, ?, ?> getAdCache();
    }
}
