/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads), not the SDK itself. The stand-in fills every
 * request, so it has no error values.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
