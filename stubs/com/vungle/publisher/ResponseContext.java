/*
 * Stand-in for the Vungle SDK's response context (com.vungle.publisher.ResponseContext); the
 * protocol classes in src/main/java/com/vungle/publisher only pass it on.
 */
package com.vungle.publisher;

public class ResponseContext {
}
