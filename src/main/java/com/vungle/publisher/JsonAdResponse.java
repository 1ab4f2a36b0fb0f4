/*
 * Wraps a parsed ad response together with the raw JSON it came from. The factory's parse entry
 * points all route to fromJson. fromJson lets the parent parse build the object, then keeps the
 * JSON and marks the response auto-cached when it carries no placement.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdResponse extends AdResponse {

    /*
     * injected members
     */

    public static class JsonAdResponseFactory extends AdResponse.AdResponseFactory {

        ResponseContext responseContext;

        JsonAdResponseFactory() {}

        @Override
        public AdResponse parseResponse(final JSONObject responseJson) throws JSONException {
            return fromJson(responseJson);
        }

        @Override
        public Object parse(final JSONObject responseJson) throws JSONException {
            return fromJson(responseJson);
        }

        public JsonAdResponse fromJson(final JSONObject responseJson) throws JSONException {
            // The result is used without a null check, so the parent parse must return an instance
            // for every input passed here.
            final JsonAdResponse response = (JsonAdResponse) super.parseResponse(responseJson);
            response.responseJson = responseJson;
            // For example, a response whose getPlacement returns null is flagged auto-cached, and
            // one that names a placement is not.
            response.autoCached = response.getPlacement() == null;

            return response;
        }

        @Override
        protected JsonAdResponse[] newArray(int size) {
            return new JsonAdResponse[size];
        }

        @Override
        protected JsonAdResponse createInstance() {
            return new JsonAdResponse(responseContext);
        }
    }

    /*
     * members
     */

    boolean autoCached;
    JSONObject responseJson;
    
    /*
     * constructor
     */

    protected JsonAdResponse(ResponseContext responseContext) {
        super(responseContext);
    }

    /*
     * methods
     */

    public boolean isAutoCached() {
        return autoCached;
    }
    
    public JSONObject getResponseJson() {
        return responseJson;
    }
}
