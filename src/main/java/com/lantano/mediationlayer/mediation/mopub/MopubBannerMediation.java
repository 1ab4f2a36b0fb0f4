/*
 * Wraps a MoPubView as a banner source for the mediation layer. init stores the listener, reads
 * the ad unit id from config, builds the view, attaches a listener and starts a load. The
 * callbacks then set the loaded flag and notify the mediation base, but log and send analytics
 * only for the first result after each init, because the listener is dropped after it. Clicks
 * always reach the delegates and analytics, and retry simply reruns init.
 */
package com.lantano.mediationlayer.mediation.mopub;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

public final class MopubBannerMediation extends BannerMediation implements BannerInterface
{

    /**
     * Null until init runs, so getViewAd returns null before then.
     */
    private MoPubView moPubView;
    /**
     * Holds the result of the latest load callback, and stays false before any callback arrives.
     */
    private boolean loaded = false;

    @Override
    public int getName()
    {
        // Returns the same fixed code as the interstitial adapter.
        return 1016;
    }

    @Override
    protected ViewGroup getViewAd()
    {
        return moPubView;
    }

    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams()
    {

        // Builds a fresh empty list on every call, so no custom params are added.
        return new ArrayList<Pair<String, String>>();
    }

    @Override
    public void init(Activity activity, final MediationAdapter.MediationAdapterListener listener)
    {

        this.setMediationListener(listener);

        // String.valueOf turns a null config value into the text "null" rather than throwing.
        final String key_id = String.valueOf(this.getConfig().get(MopubMediation.KEY_ID));


        // A view from an earlier init is destroyed before it is replaced.
        if (moPubView != null) moPubView.destroy();
        moPubView = new MoPubView(activity);
        moPubView.setAdUnitId(key_id);

        // Listen for ad events
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener()
        {
            @Override
            public void onBannerLoaded(MoPubView banner)
            {
                loaded = true;
                notifyMediationLoad(loaded);

                // True only for the first result after init. Later callbacks still update loaded
                // and call notifyMediationLoad, but they skip logging and analytics.
                if (hasMediationListener())
                {

                    // Logs
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                            isPremium() ? " premium" : "", loaded);

                    // Analytics
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_SUCCESSFUL, getExtra());
                }

                // Report the load result only once
                removeMediationListener();

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode)
            {
                loaded = false;
                notifyMediationLoad(loaded);

                if (hasMediationListener())
                {

                    // Logs
                    Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(),
                            isPremium() ? " premium" : "", loaded);

                    // Analytics
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.REQUEST_FAILED, getExtra());
                }

                // Report the load result only once
                removeMediationListener();

            }

            @Override
            public void onBannerClicked(MoPubView banner)
            {
                // Not gated on the listener, so every click is reported, even after the load
                // result was handed off.
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName() , isPremium() , getExtra());

                // Analytics
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
            }

            // Expand and collapse have no effect here.
            @Override
            public void onBannerExpanded(MoPubView banner)
            {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner)
            {
            }
        });

        // Load the ad
        moPubView.loadAd();
    }

    @Override
    public void retry(Activity activity, MediationAdapter.MediationAdapterListener listener)
    {
        // Builds a new MoPubView and listener, replacing the stored view. loaded keeps its old
        // value until the new load answers.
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
        return this.loaded;
    }

}
