/*
 * Stand-in for the Vungle SDK's ad store (com.vungle.publisher.AdStore); the protocol classes in
 * src/main/java/com/vungle/publisher use its cache only as a type.
 */
package com.vungle.publisher;

public class AdStore {

    public static class Cache<E, A, K> {
    }
}
