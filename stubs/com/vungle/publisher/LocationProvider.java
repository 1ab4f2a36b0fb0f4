/*
 * Stand-in for the Vungle SDK's location source (com.vungle.publisher.LocationProvider), written
 * from how RequestPayload.LocationInfo.LocationInfoBuilder in src/main/java/com/vungle/publisher
 * reads it.
 */
package com.vungle.publisher;

import android.location.Location;

/**
 * Plain: no location is available here, so "location" is left out of the device state.
 */
public class LocationProvider {

    public Location getLocation() {
        return null;
    }
}
