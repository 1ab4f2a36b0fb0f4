/*
 * Wraps a String-to-Object map copied at construction. getInfo exposes that copy, so callers can
 * change it directly.
 */
package com.lantano.mediationlayer.adapters.models;

import java.util.HashMap;

public class Info {
    private final HashMap<String, Object> info;

    public Info() {
        info = new HashMap<String, Object>();
    }

    public Info(HashMap<String, Object> info) {
        this.info = new HashMap<String, Object>();
        this.info.putAll(info);
    }

    public HashMap<String, Object> getInfo() {
        return info;
    }
}
