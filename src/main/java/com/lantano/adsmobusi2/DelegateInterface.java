/*
 * Callbacks for an ad's load result, display, click and close.
 */
package com.lantano.adsmobusi2;

interface DelegateInterface {
    void onLoad(AdType adType, boolean loaded);

    void onShow(AdType adType);

    void onClick(AdType adType);

    void onClose(AdType adType);
}
