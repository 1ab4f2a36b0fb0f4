/*
 * Stand-in for the Vungle SDK's boolean JSON helper (com.vungle.publisher.JsonBooleanUtil), written
 * from how the protocol classes in src/main/java/com/vungle/publisher call it.
 */
package com.vungle.publisher;

public final class JsonBooleanUtil {

    private JsonBooleanUtil() { }

    /**
     * Written as JSON true/false; null stays null, so putOpt leaves the key out.
     */
    public static Object toJsonValue(Boolean value) {
        return value;
    }
}
