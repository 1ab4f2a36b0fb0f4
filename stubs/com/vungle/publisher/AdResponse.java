/*
 * Stand-in for the Vungle SDK's ad response base (com.vungle.publisher.AdResponse), written from how
 * JsonAdResponse and AdMetadataResponse in src/main/java/com/vungle/publisher extend it.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdResponse {

    final ResponseContext responseContext;

    String placement;

    protected AdResponse(ResponseContext responseContext) {
        this.responseContext = responseContext;
    }

    /**
     * The placement reference id the response names, or null when it names none.
     */
    public String getPlacement() {
        return placement;
    }

    public static abstract class AdResponseFactory extends JsonInstanceFactory {

        ResponseData.ResponseDataFactory responseDataFactory;

        /**
         * Null for null; otherwise the subclass's createInstance() with the common fields filled
         * in. It never calls parse or parseResponse on this factory: the subclasses route those
         * back here.
         */
        public AdResponse parseResponse(JSONObject json) throws JSONException {
            AdResponse response = null;
            if (json != null) {
                response = (AdResponse) createInstance();
                response.placement = JsonUtils.getString(json, "placement");
            }
            return response;
        }
    }
}
