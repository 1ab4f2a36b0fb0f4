/*
 * Stand-in for the Facebook ads SDK (com.facebook.ads), not the SDK itself.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
