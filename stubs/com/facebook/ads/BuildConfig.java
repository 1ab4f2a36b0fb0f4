/*
 * Stand-in for the Facebook ads SDK (com.facebook.ads), not the SDK itself. The
 * mediation layer keeps its Facebook adapters only when this class can be loaded by name.
 */
package com.facebook.ads;

public final class BuildConfig {

    private BuildConfig() {
    }
}
