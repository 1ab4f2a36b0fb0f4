/*
 * Stand-in for the Vungle SDK's settings (com.vungle.publisher.env.SettingsProvider), written from
 * how RequestPayload and PlacementsRequest in src/main/java/com/vungle/publisher read them.
 */
package com.vungle.publisher.env;

import java.util.ArrayList;

/**
 * Holds the app's placement ids. No config has been fetched here, so there is no vduid.
 */
public class SettingsProvider {

    private final ArrayList<String> placementIds;

    public SettingsProvider(ArrayList<String> placementIds) {
        this.placementIds = placementIds;
    }

    public String getVduid() {
        return null;
    }

    public ArrayList<String> getPlacementIds() {
        return placementIds;
    }
}
