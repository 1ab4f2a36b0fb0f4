/*
 * Holds named key-value settings for one mediation in a private copy of the map given at
 * construction.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.HashMap;

public final class Config {
    private static final String DEFAULT_VALUE = "1";
    private final HashMap<String, Object> config;
    private int name;

    public Config() {
        config = new HashMap<>();
    }

    public Config(int name, HashMap<String, Object> config) {
        this.config = new HashMap<>();
        this.name = name;
        this.config.putAll(config);
    }

    public int getName() {
        return name;
    }

    public HashMap<String, Object> getConfig() {
        return config;
    }

    /**
     * A missing key yields the String "1". A key that is present but mapped to null returns null,
     * because containsKey decides.
     */
    public Object get(String key) {
        return config.containsKey(key) ? config.get(key) : DEFAULT_VALUE;
    }
}
