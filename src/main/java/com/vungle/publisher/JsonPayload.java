/*
 * Base for request payloads serialized as JSON objects; toJsonValue returns the object built by
 * toJson, which subclasses extend.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPayload extends RequestPayload {

    /*
     * injected members
     */

    protected static abstract class JsonPayloadFactory<Q extends JsonPayload> extends PayloadBuilder {

        @Override
        protected Q buildPayload() {
            // Unchecked cast to the factory's type parameter; it holds as long as the parent
            // returns the subclass instance.
            return (Q) super.buildPayload();
        }
    }

    @Override
    public Object toJsonValue() throws JSONException {
        return toJson();
    }

    /*
     * methods
     */

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson();
    }
}
