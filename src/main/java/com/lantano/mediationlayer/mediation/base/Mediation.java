package com.lantano.mediationlayer.mediation.base;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;

/**
 * Base of every mediation: one ad network serving one ad type, set up from its waterfall entry.
 * Concrete mediations keep a public no-argument constructor, as they are created by class name.
 */
public abstract class Mediation implements GeneralInterface, DependencyInterface {

    /**
     * Time a mediation waits for a load answer before it reports a failure, in milliseconds.
     */
    protected static final long DEFAULT_MEDIATION_TIMEOUT = 10000;

    private static final String KEY_PREMIUM = "premium";

    private Config config = new Config();
    private String extra = "";
    private MediationAdapter.MediationAdapterListener mediationListener;

    public abstract MediationType getType();

    public abstract int getName();

    public abstract boolean isLoaded();

    public abstract void init(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener);

    public abstract void retry(Activity activity, MediationAdapter.MediationAdapterListener mediationAdapterListener);

    public void pause() {
    }

    public void resume() {
    }

    public void setUp(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * An entry is premium only when its waterfall entry says so.
     */
    public boolean isPremium() {
        String premium = String.valueOf(config.get(KEY_PREMIUM));
        return config.getConfig().containsKey(KEY_PREMIUM) && ("1".equals(premium) || Boolean.parseBoolean(premium));
    }

    public String getHumanReadableName() {
        return MediationNames.convertMediationIntToStringName(getName());
    }

    public Mediation getMediation() {
        return this;
    }

    public void setMediationListener(MediationAdapter.MediationAdapterListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    public boolean hasMediationListener() {
        return mediationListener != null;
    }

    public void removeMediationListener() {
        mediationListener = null;
    }

    protected void notifyMediationLoad(boolean loaded) {
        if (mediationListener != null) {
            mediationListener.onLoad(loaded);
        }
    }
}
