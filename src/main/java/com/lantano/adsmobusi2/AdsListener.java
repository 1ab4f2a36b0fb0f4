package com.lantano.adsmobusi2;

/**
 * No-op defaults let callers override only the callbacks they need.
 */
public abstract class AdsListener implements DelegateInterface {
    @Override public void onLoad(AdType type, boolean status)
    {
        // do nothing
    }
    @Override public void onShow(AdType type) {
        // do nothing
    }
    @Override public void onClick(AdType type){
        // do nothing
    }
    @Override public void onClose(AdType type)
    {
        // do nothing
    }
}
