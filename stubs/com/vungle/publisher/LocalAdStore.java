/*
 * Stand-in for the Vungle SDK's local ad store (com.vungle.publisher.LocalAdStore); CacheAdRequest in
 * src/main/java/com/vungle/publisher has its cache injected and hands it out.
 */
package com.vungle.publisher;

public class LocalAdStore {

    public static class Cache extends AdStore.Cache<AdEntry, LocalAd, String> {
    }
}
