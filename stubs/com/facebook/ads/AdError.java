/*
 * Stand-in for the Facebook ads SDK (com.facebook.ads), not the SDK itself. The
 * stand-in fills every request, so it never builds one of these.
 */
package com.facebook.ads;

public class AdError {
}
