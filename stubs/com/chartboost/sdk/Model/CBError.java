/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), not the SDK itself. The stand-in never
 * fails a load, so it has no error values.
 */
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
    }
}
