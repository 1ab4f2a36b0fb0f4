/*
 * Stand-in for the Vungle SDK's JSON payload base (com.vungle.publisher.JsonPayload2), written from
 * how the protocol classes in src/main/java/com/vungle/publisher extend it.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPayload2 {

    protected JsonPayload2() { }

    /**
     * A new, empty object on every call; subclasses add their keys to it.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    public Object toJsonValue() throws JSONException {
        return toJson();
    }
}
