/*
 * Single shared forwarder that passes ad load, show, click and close events on to an AdsListener.
 */
package com.lantano.adsmobusi2;

enum DelegateManager {
    INSTANCE;

    //*******************************************************************************************
    //Communication Methods
    //*******************************************************************************************
    public void notifyOnLoad(AdsListener listener, AdType adType, boolean loaded) {
        // Each notify method drops the event silently when the listener is null, so callers need
        // no check of their own.
        if (listener != null) {
            listener.onLoad(adType, loaded);
        }
    }

    public void notifyOnShow(AdsListener listener, AdType adType) {
        if (listener != null) {
            listener.onShow(adType);
        }
    }

    public void notifyOnClick(AdsListener listener, AdType adType) {
        if (listener != null) {
            listener.onClick(adType);
        }
    }

    public void notifyOnClose(AdsListener listener, AdType adType) {
        if (listener != null) {
            listener.onClose(adType);
        }
    }

}
