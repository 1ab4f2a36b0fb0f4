/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not the SDK itself: the ad handed
 * to the listener callbacks.
 */
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
