package com.lantano.mediationlayer.delegates;

import com.lantano.mediationlayer.delegates.base.DelegateInterface;

/**
 * What an app registers with LantanoMediation.addListener to hear the layer's events.
 */
public interface LantanoMediationListener extends DelegateInterface {
}
