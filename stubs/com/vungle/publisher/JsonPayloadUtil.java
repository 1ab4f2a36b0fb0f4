/*
 * Stand-in for the Vungle SDK's payload JSON helper (com.vungle.publisher.JsonPayloadUtil), written
 * from how the protocol classes in src/main/java/com/vungle/publisher call it.
 */
package com.vungle.publisher;

import org.json.JSONException;

public final class JsonPayloadUtil {

    private JsonPayloadUtil() { }

    /**
     * Null for null, so putOpt leaves the key out.
     */
    public static Object toJsonValue(JsonPayload2 payload) throws JSONException {
        return payload == null ? null : payload.toJsonValue();
    }
}
