/*
 * Stand-in for the Vungle SDK's bundle media (com.vungle.publisher.BundleMedia); the protocol
 * classes in src/main/java/com/vungle/publisher only have its factory injected.
 */
package com.vungle.publisher;

public class BundleMedia {

    public static class BundleMediaFactory {
    }
}
