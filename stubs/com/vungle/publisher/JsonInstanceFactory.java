/*
 * Stand-in for the Vungle SDK's JSON parsing factory base (com.vungle.publisher.JsonInstanceFactory),
 * written from how the protocol classes in src/main/java/com/vungle/publisher extend it.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonInstanceFactory extends InstanceFactory {

    /**
     * Parses one object from its JSON.
     */
    protected abstract Object parse(JSONObject json) throws JSONException;

    /**
     * Refuses a null value; an empty string passes.
     */
    protected static void checkRequired(JSONObject json, String key, Object value) throws JSONException {
        if (value == null) {
            throw new JSONException("missing required field " + key + " in " + json);
        }
    }
}
