/*
 * Fans mediation events out to registered listeners through one enum-singleton registry. Callers
 * register with addListener, and each notify method logs the event, then calls the matching
 * callback on every listener in registration order. The listeners live in a plain ArrayList with
 * no locking. Closing a rewarded video also fires the reward callbacks, after all close callbacks
 * have run.
 */
package com.lantano.mediationlayer.delegates.base;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public enum DelegateManager {

    /**
     * Sole instance, so every caller shares one listener list.
     */
    INSTANCE;

    private final List<LantanoMediationListener> listeners;

    DelegateManager() {
        listeners = new ArrayList<>();
    }

    /**
     * Null is ignored. A listener added twice is stored twice and then receives each event twice.
     */
    public void addListener(LantanoMediationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LantanoMediationListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice needs
            // two removals.
            listeners.remove(listener);
        }
    }

    public void clearListener() {
        listeners.clear();
    }

    public void notifyOnInit(boolean success) {
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onInit(success);
            }
        }
    }

    public void notifyOnMediationTypeLoad(MediationType mediationType) {
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onMediationTypeLoad(mediationType);
            }
        }
    }

    public void notifyOnClose(MediationType mediationType, String adapterName, boolean premiumMediation, String extra) {
        // The premium flag only changes the log line ("premium" or an empty string); listeners
        // never receive it.
        Logger.INSTANCE.d("Close:", mediationType, adapterName, premiumMediation ? "premium" : "", extra);
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onClose(mediationType, adapterName, extra);
            }
        }

        // This is the only path to onReward: a rewarded video reports its reward on close, after
        // every listener has seen onClose. No other type triggers a reward.
        if (mediationType == MediationType.REWARDED_VIDEO) {
            notifyOnReward(mediationType, adapterName, premiumMediation, extra);
        }
    }

    public void notifyOnClick(MediationType mediationType, String adapterName, boolean premiumMediation, String extra) {
        Logger.INSTANCE.d("Click:", mediationType, adapterName, premiumMediation ? "premium" : "", extra);
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onClick(mediationType, adapterName, extra);
            }
        }
    }

    public void notifyOnShow(MediationType mediationType, String adapterName, boolean premiumMediation, String extra) {
        // Shows that carry no size data pass a fresh no-argument Info rather than null.
        notifyOnShow(mediationType, adapterName, premiumMediation, extra, new Info());
    }

    public void notifyOnShow(MediationType mediationType, String adapterName, boolean premiumMediation, String extra, Info info) {
        Logger.INSTANCE.d("Show:", mediationType, adapterName, premiumMediation ? "premium" : "", extra);
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onShow(mediationType, adapterName, extra, info);
            }
        }
    }

    public void notifyOnError(String error, MediationType mediationType, String extra) {
        // Unlike close, click, show and reward, errors take no adapter name or premium flag, and
        // the error text leads the log line.
        Logger.INSTANCE.d(error, mediationType, extra);
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onError(error, mediationType, extra);
            }
        }
    }

    private void notifyOnReward(MediationType mediationType, String adapterName, boolean premiumMediation, String extra) {
        Logger.INSTANCE.d("Reward:", mediationType, adapterName, premiumMediation ? "premium" : "", extra);
        for (LantanoMediationListener listener : listeners) {
            if (listener != null) {
                listener.onReward(mediationType, adapterName, extra);
            }
        }
    }

}
