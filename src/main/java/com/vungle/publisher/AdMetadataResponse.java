/*
 * Parses an ad-metadata JSON response into an AdMetadataResponse. The factory first runs the
 * parent creative parse, then reads postBundle, size and the required md5 from the creative JSON
 * it holds, and stores them on the new object. Every parse entry point the factory overrides
 * routes to fromJson. createInstance and getMediaFactory hand the parent the response type and the
 * injected bundle media factory it builds with.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMetadataResponse extends CreativeAdResponse {

    /*
     * injected members
     */

    public static class AdMetadataResponseFactory extends CreativeAdResponse.CreativeAdResponseFactory {

        ResponseContext responseContext;

        BundleMedia.BundleMediaFactory bundleMediaFactory;

        /**
         * Returns null for a null json. Otherwise the parent parse must run first, because the
         * creative JSON read below is fetched from this factory after that call.
         */
        public AdMetadataResponse fromJson(final JSONObject json) throws JSONException {
            AdMetadataResponse response = null;
            if (json != null) {
                // The cast holds as long as the parent parse returns the instance made by
                // createInstance below.
                response = (AdMetadataResponse) super.parseCreativeResponse(json);

                JSONObject jsonCreativeMetadata = this.getCreativeJson();

                response.postBundle = JsonUtils.getString(jsonCreativeMetadata, "postBundle");
                response.size = JsonUtils.getInteger(jsonCreativeMetadata, "size");

                // optString yields a non-null default when md5 is absent, and checkRequired
                // receives that value together with the key.
                String md5 = jsonCreativeMetadata.optString("md5");
                checkRequired(jsonCreativeMetadata, "md5", md5);
                response.md5 = md5;
            }
            return response;
        }

        /**
         * Routed to fromJson, so callers that go through the creative parse also get the metadata
         * fields filled.
         */
        @Override
        public CreativeAdResponse parseCreativeResponse(final JSONObject json) throws JSONException {
            return fromJson(json);
        }

        @Override
        public Object parse(final JSONObject json) throws JSONException {
            return fromJson(json);
        }

        @Override
        public AdResponse parseResponse(final JSONObject json) throws JSONException {
            return fromJson(json);
        }

        @Override
        protected AdMetadataResponse[] newArray(int size) {
            return new AdMetadataResponse[size];
        }

        @Override
        protected AdMetadataResponse createInstance() {
            return new AdMetadataResponse(responseContext);
        }

        @Override
        protected BundleMedia.BundleMediaFactory getMediaFactory() {
            return bundleMediaFactory;
        }
    }

    /*
     * members
     */

    String postBundle, md5;

    Integer size;

    /*
     * constructor
     */

    protected AdMetadataResponse(ResponseContext responseContext) {
        super(responseContext);
    }

    /*
     * methods
     */

    public String getPostBundle() {
        return postBundle;
    }

    public Integer getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }
}
