/*
 * Ad event kinds, each with a fixed int code from 101 to 105 that Analytics compares.
 */
package com.lantano.mediationlayer.analytics;

public enum AnalyticsEvent {

    REQUEST_SUCCESSFUL(101),
    REQUEST_FAILED(102),
    SHOW(103),
    CLICK(104),
    REQUEST_AN_FAIL(105);

    private final int type;

    AnalyticsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
