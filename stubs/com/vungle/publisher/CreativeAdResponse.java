/*
 * Stand-in for the Vungle SDK's creative ad response base (com.vungle.publisher.CreativeAdResponse),
 * written from how AdMetadataResponse in src/main/java/com/vungle/publisher extends it.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CreativeAdResponse extends AdResponse {

    protected CreativeAdResponse(ResponseContext responseContext) {
        super(responseContext);
    }

    public static class Creative {

        public static class CreativeFactory {
        }
    }

    public static abstract class CreativeAdResponseFactory extends AdResponse.AdResponseFactory {

        Creative.CreativeFactory creativeFactory;

        private JSONObject creativeJson;

        /**
         * Null for null; otherwise the common fields through super.parseResponse (not this one's,
         * which subclasses route back to their own parsing), keeping the JSON as the creative.
         */
        public CreativeAdResponse parseCreativeResponse(JSONObject json) throws JSONException {
            CreativeAdResponse response = null;
            if (json != null) {
                response = (CreativeAdResponse) super.parseResponse(json);
                creativeJson = json;
            }
            return response;
        }

        /**
         * The creative JSON of the last parseCreativeResponse on this factory.
         */
        protected JSONObject getCreativeJson() {
            return creativeJson;
        }

        protected abstract BundleMedia.BundleMediaFactory getMediaFactory();
    }
}
