/*
 * Stand-in for the Vungle SDK's ad entry (com.vungle.publisher.AdEntry); the protocol classes in
 * src/main/java/com/vungle/publisher use it only as a type argument.
 */
package com.vungle.publisher;

public class AdEntry {
}
