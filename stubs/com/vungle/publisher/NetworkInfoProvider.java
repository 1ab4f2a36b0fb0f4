/*
 * Stand-in for the Vungle SDK's network information source (com.vungle.publisher.NetworkInfoProvider),
 * written from how RequestPayload in src/main/java/com/vungle/publisher reads it.
 */
package com.vungle.publisher;

/**
 * Plain: it knows no network details, so every getter gives null and those keys are left out of
 * the device objects.
 */
public class NetworkInfoProvider {

    public ConnectionDetail getConnectionTypeDetail() {
        return null;
    }

    public Boolean isNetworkMetered() {
        return null;
    }

    public DataSaverStatus getDataSaverStatus() {
        return null;
    }

    public String getCarrier() {
        return null;
    }
}
