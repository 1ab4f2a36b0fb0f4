/*
 * Stand-in for the Facebook ads SDK (com.facebook.ads), not the SDK itself: the ad
 * handed to the listener callbacks.
 */
package com.facebook.ads;

public interface Ad {
}
