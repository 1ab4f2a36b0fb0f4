/*
 * Stand-in for the Vungle SDK's ad configuration (com.vungle.publisher.AdConfig), written from how
 * the Vungle adapters in com.lantano.mediationlayer.mediation.vungle and RequestPayload in
 * src/main/java/com/vungle/publisher call it.
 */
package com.vungle.publisher;

public class AdConfig {

    private boolean backButtonImmediatelyEnabled;

    /**
     * Sound is on; sent as sound_enabled in the device state.
     */
    public boolean isSoundEnabled() {
        return true;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }
}
