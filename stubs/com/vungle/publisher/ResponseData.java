/*
 * Stand-in for the Vungle SDK's response data (com.vungle.publisher.ResponseData); the protocol
 * classes in src/main/java/com/vungle/publisher only have its factory injected.
 */
package com.vungle.publisher;

public class ResponseData {

    public static class ResponseDataFactory {
    }
}
