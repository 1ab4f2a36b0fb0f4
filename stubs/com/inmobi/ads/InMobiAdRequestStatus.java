/*
 * Stand-in for the InMobi SDK (com.inmobi.ads), not the SDK itself. The stand-in fills every
 * request, so it never builds one of these.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
