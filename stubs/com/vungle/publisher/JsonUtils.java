/*
 * Stand-in for the Vungle SDK's JSON helpers (com.vungle.publisher.JsonUtils), written from how the
 * protocol classes in src/main/java/com/vungle/publisher call them.
 */
package com.vungle.publisher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The getters give null for a missing key or a JSON null, and throw JSONException for a value of
 * the wrong type.
 */
public final class JsonUtils {

    private JsonUtils() { }

    public static String getString(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getBoolean(key);
    }

    public static Integer getInteger(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getInt(key);
    }

    /**
     * Null for null, so putOpt leaves the key out.
     */
    public static Object toJsonValue(JsonPayload2 value) throws JSONException {
        return value == null ? null : value.toJsonValue();
    }
}
