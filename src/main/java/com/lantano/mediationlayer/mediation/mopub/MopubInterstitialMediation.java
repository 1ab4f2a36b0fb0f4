/*
 * Wraps a MoPubInterstitial as an interstitial source. init stores the listener, builds the
 * interstitial from the configured ad unit id and starts loading. Every load or failure then calls
 * notifyMediationLoad and sends logs and analytics, since the listener is never removed here. show
 * displays the ad only when MoPub reports it ready, and dismissing it starts the next load on the
 * same object.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.app.Activity;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public final class MopubInterstitialMediation extends InterstitialMediation implements GeneralInterface
{

    MoPubInterstitial moPubInterstitial;
    private String key_id;

    @Override
    public int getName()
    {
        // Returns the same fixed code as the banner adapter.
        return 1016;
    }

    @Override
    public void init(Activity activity, final MediationAdapter.MediationAdapterListener listener)
    {

        this.setMediationListener(listener);

        // String.valueOf turns a null config value into the text "null".
        final String key_id = String.valueOf(this.getConfig().get(MopubMediation.KEY_ID));

        // An interstitial from an earlier init is destroyed before it is replaced.
        if (moPubInterstitial != null) moPubInterstitial.destroy();
        moPubInterstitial = new MoPubInterstitial(activity, key_id);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener()
        {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial)
            {
                // Also runs after each reload started on dismiss, so one init can report many
                // loads.
                notifyMediationLoad(true);

                // Logs
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        isPremium() ? " premium" : "", true);

                // Analytics
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
            {
                notifyMediationLoad(false);

                // Logs
                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                        isPremium() ? " premium" : "", false);

                // Analytics
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial)
            {
                // Delegates and analytics receive the extra set by the latest show call.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

                // Analytics
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra());
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial)
            {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                // Analytics
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial)
            {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
                // Preload the next interstitial
                interstitial.load();
            }
        });
        moPubInterstitial.load();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener)
    {
        // Rebuilds the interstitial and listener, replacing the stored instance.
        this.init(activity, listener);
    }

    @Override
    public boolean hasDependencies()
    {
        return MopubMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded()
    {
        // The null check covers calls made before init, while readiness itself comes from MoPub.
        return moPubInterstitial != null && moPubInterstitial.isReady();
    }

    @Override
    public boolean show(Activity activity, final String extra)
    {

        // Set before the readiness check, so later show and click callbacks carry this extra.
        this.setExtra(extra);

        boolean isLoaded = this.isLoaded();

        if(isLoaded)
        {
            moPubInterstitial.show();
        }

        // False means nothing was shown. True only means show was requested, and the display
        // itself is reported later through onInterstitialShown.
        return isLoaded;
    }
}
