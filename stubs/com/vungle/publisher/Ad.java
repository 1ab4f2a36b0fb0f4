/*
 * Stand-in for the Vungle SDK's ad (com.vungle.publisher.Ad); the protocol classes in
 * src/main/java/com/vungle/publisher use it only as a type.
 */
package com.vungle.publisher;

public class Ad {
}
