/*
 * Singleton entry point that fetches a remote mediation configuration once on a worker thread,
 * hands it to four per-format adapters, and then routes show, hide, fetch, pause and resume calls
 * to them. Calls to init must come first: until the worker thread sets the initialized flag, the
 * show, hide, fetch and isAdTypeLoaded calls fail PreConditions.checkInitialized and do nothing,
 * and isAdTypeLoaded returns false. When a show call finds nothing to display and autoFetch is on,
 * it starts a retry on the same adapter. Listener registration is forwarded to DelegateManager,
 * which also receives the init result.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public enum LantanoMediation {
    INSTANCE;

    /**
     * Sent with every remote configuration request and returned by getVersion.
     */
    private final static String VERSION = "v1.14.1";

    //region Members
    private static final boolean DEFAULT_AUTOFETCH = true;

    /**
     * Starts as an empty configuration so reads before init completes, such as initTest, have an
     * object. The worker thread replaces it whole, and volatile lets the main thread see the new
     * reference.
     */
    private volatile Mediations remoteMediations = new Mediations();

    private final BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    private final RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    private final VideoMediationAdapter videoMediationAdapter = new VideoMediationAdapter();

    /**
     * Holds the same four adapters as the fields above, in the order that pause, resume and
     * initRemoteMediations visit them.
     */
    private final MediationAdapter[] mediationAdapters = {
            bannerMediationAdapter,
            interstitialMediationAdapter,
            rewardedMediationAdapter,
            videoMediationAdapter
    };

    /**
     * Written only by the init worker thread; volatile so the check in every public call sees the
     * new value without locking.
     */
    private volatile boolean initialized = false;
    /**
     * True while an init request is pending, so a second init call does not start another.
     */
    private volatile boolean initializing = false;
    /**
     * Read when a show call finds no loaded ad; explicit fetch calls ignore it.
     */
    private boolean autoFetch = DEFAULT_AUTOFETCH;
    //endregion

    //region Public methods
    public void init(final Activity activity, final String appID) {
        // Both flags guard against a second init: while a request is pending or after it has
        // succeeded, the call only logs. After a failed request both flags are false again, so
        // init can be called again.
        if (!initialized && !initializing) {
            PreConditions.check(activity);
            PreConditions.checkAppId(appID);
            PreConditions.checkMandatoryMediation();
            Analytics.INSTANCE.init(activity.getApplicationContext(), appID);
            // Set before the thread starts so that a later call is rejected while the request is
            // pending.
            initializing = true;
            getRemoteMediations(activity, appID);
        } else {
            Logger.INSTANCE.D("LantanoMediation is already initialized");
        }
    }

    public void showBanner(final LantanoMediationBannerView view, final String keyword) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(view);
            // Runs on the view's UI queue. The cast to Activity below requires the view to have
            // been created with an Activity context.
            view.post(new Runnable() {
                @Override
                public void run() {
                    String finalKeyword = PreConditions.checkExtra(keyword);
                    // show returns false when the adapter has nothing to display; only then is a
                    // fetch started, and only if autoFetch allows it.
                    if (!bannerMediationAdapter.show(view, finalKeyword)) {
                        if (autoFetch) {
                            internalFetch(bannerMediationAdapter, MediationType.BANNER,
                                    (Activity)view.getContext());
                        }
                    }
                }
            });
        }
    }

    public void showBanner(final Activity activity, final String keyword) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            // Same flow as the view overload, but the adapter receives the Activity instead of a
            // container view, and the fetch uses that Activity directly.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String finalKeyword = PreConditions.checkExtra(keyword);
                    if (!bannerMediationAdapter.show(activity, finalKeyword)) {
                        if (autoFetch) {
                            internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                        }
                    }
                }
            });
        }
    }

    public void hideBanner(final LantanoMediationBannerView view) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(view);
            view.post(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(view);
                }
            });
        }
    }

    public void hideBanner(final Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(activity);
                }
            });
        }
    }

    /**
     * Unlike the banner calls, this call and the video calls run on the calling thread without
     * posting to the UI thread.
     */
    public void showInterstitial(Activity activity, final String keyword) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            String finalKeyword = PreConditions.checkExtra(keyword);
            if (!interstitialMediationAdapter.show(activity, finalKeyword)) {
                if (autoFetch) {
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                }
            }
        }
    }

    public void showVideo(Activity activity, final String keyword) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            String finalKeyword = PreConditions.checkExtra(keyword);
            // In mixed mode the interstitial adapter was set up with getInterVideoClazzes and the
            // inter-video Rnd value, so video requests go to it instead.
            if (remoteMediations.isMixed()) {
                showInterstitial(activity, finalKeyword);
            } else {
                if (!videoMediationAdapter.show(activity, finalKeyword)) {
                    if (autoFetch) {
                        internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    }
                }
            }
        }
    }

    public void showRewardedVideo(Activity activity, final String keyword) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);
            String finalKeyword = PreConditions.checkExtra(keyword);
            if (!rewardedMediationAdapter.show(activity, finalKeyword)) {
                if (autoFetch) {
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                }
            }
        }
    }

    /**
     * Not guarded by the initialized check, so it forwards to the adapters even before init
     * completes.
     */
    public void pause() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.pause();
        }
    }

    public void resume() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.resume();
        }
    }

    public boolean isAdTypeLoaded(MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {
            // UNKNOWN has no case and falls through to the final false, as does any call made
            // before init.
            switch (mediationType) {
                case BANNER:
                    return bannerMediationAdapter.isLoaded();
                case INTERSTITIAL:
                    return interstitialMediationAdapter.isLoaded();
                case VIDEO:
                    return videoMediationAdapter.isLoaded();
                case REWARDED_VIDEO:
                    return rewardedMediationAdapter.isLoaded();
            }
        }
        return false;
    }

    /**
     * Each per-type call repeats the initialized check. Types are fetched in this order: banner,
     * interstitial, rewarded, then video.
     */
    public void fetch(final Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {
            fetch(activity, MediationType.BANNER);
            fetch(activity, MediationType.INTERSTITIAL);
            fetch(activity, MediationType.REWARDED_VIDEO);
            fetch(activity, MediationType.VIDEO);
        }
    }

    /**
     * Fetches regardless of autoFetch; UNKNOWN matches no case and does nothing.
     */
    public void fetch(Activity activity, MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case VIDEO:
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
            }
        }
    }

    /**
     * Opens the test screen with autoStart true and autoFetch false. It passes the current
     * remoteMediations reference, which is the empty default until init has replaced it.
     */
    public void initTest(Activity activity, String appID) {
        LantanoMediationTestActivityView.start(activity,
                appID,
                true,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);

    }

    public void initTest(Activity activity, String appID, boolean autoStart) {
        LantanoMediationTestActivityView.start(activity,
                appID,
                autoStart,
                false,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);
    }

    /**
     * The autoFetch argument goes only to the test screen and leaves this singleton's autoFetch
     * field unchanged.
     */
    public void initTest(Activity activity, String appID, boolean autoStart, boolean autoFetch) {
        LantanoMediationTestActivityView.start(activity,
                appID,
                autoStart,
                autoFetch,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter);
    }

    public void setLogging(boolean enabled) {
        Logger.INSTANCE.setLogging(enabled);
    }

    public void setAutoFetch(boolean enabled) {
        autoFetch = enabled;
    }

    public String getVersion() {
        return VERSION;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addListener(LantanoMediationListener listener) {
        DelegateManager.INSTANCE.addListener(listener);
    }

    public void removeListener(LantanoMediationListener listener) {
        DelegateManager.INSTANCE.removeListener(listener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }
    //endregion

    //region Privates methods
    private void getRemoteMediations(final Activity activity, final String appID) {
        // Runs the network request off the main thread; results are published through the volatile
        // fields and the listener notification.
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The third argument is the asset fixture text when isMock returns true.
                    remoteMediations = Request.getMediations(appID,
                            VERSION,
                            isMock() ? mockResponse(activity) : "");
                    // Adapters are set up here, before initialized becomes true, so no show call
                    // that passes the check reaches an adapter without its configuration.
                    setUpRemoteMediations();
                    // Adapter init is queued on the main looper rather than run here. initialized
                    // is set on this thread right after, so it can become true before the queued
                    // init has run.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            initRemoteMediations(activity);
                        }
                    });
                    initialized = true;
                } catch (IOException e) {
                    initialized = false;
                }
                initializing = false;
                Logger.INSTANCE.D("Init:", initialized);
                // Listeners learn the outcome from this worker thread, after initializing has been
                // cleared.
                DelegateManager.INSTANCE.notifyOnInit(initialized);
            }
        });
        initThread.start();
    }

    static boolean isMock() {
        return false;
    }

    /**
     * Reads assets/response.fixture line by line. readLine drops line breaks, so the returned text
     * is the lines joined with nothing between them. Any IOException, including a missing asset,
     * ends in the IllegalStateException below, and the reader is closed in either case.
     */
    static String mockResponse(final Activity activity) {
        BufferedReader in = null;
        try {
            InputStream inputStream = activity.getAssets().open("response.fixture");
            in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            // ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        throw new IllegalStateException("Missing assets/response.fixture");
    }

    /**
     * Gives each adapter its candidate classes, the remote mediation list for its format and the
     * matching Rnd value. When the configuration is mixed, the interstitial adapter gets the
     * inter-video classes and Rnd instead of the interstitial ones, which is why showVideo routes
     * to it.
     */
    private void setUpRemoteMediations() {
        boolean mixed = remoteMediations.isMixed();
        Rnd rnd = remoteMediations.getRnd();

        bannerMediationAdapter.setUp(ClazzesMediation.getBannerClazzes(),
                remoteMediations.getMediationBanners(),
                rnd.getBannerRnd());

        interstitialMediationAdapter.setUp(mixed ? ClazzesMediation.getInterVideoClazzes() :
                        ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationInterstitials(),
                mixed ? rnd.getInterVideoRnd() : rnd.getInterstitialRnd());

        rewardedMediationAdapter.setUp(ClazzesMediation.getRewardedClazzes(),
                remoteMediations.getMediationRewardedVideos(),
                rnd.getRewardedRnd());

        videoMediationAdapter.setUp(ClazzesMediation.getVideoClazzes(),
                remoteMediations.getMediationVideos(),
                rnd.getVideoRnd());
    }

    /**
     * Runs on the main looper after setup and visits all four adapters in array order.
     */
    private void initRemoteMediations(Activity activity) {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.init(activity);
        }
    }

    /**
     * Both automatic and explicit fetches end here; the type is used only for the log line.
     */
    private void internalFetch(MediationAdapter mediationAdapter, MediationType mediationType,
                               Activity activity) {
        Logger.INSTANCE.d("Fetching " + mediationType);
        mediationAdapter.retry(activity);
    }
    //endregion

}
