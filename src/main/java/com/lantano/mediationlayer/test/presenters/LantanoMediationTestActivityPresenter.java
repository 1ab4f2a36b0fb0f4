package com.lantano.mediationlayer.test.presenters;

import android.app.Activity;
import android.view.View;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.test.ReflectionTest;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.StringsConstants.DEBUG;
import com.lantano.mediationlayer.utils.StringsConstants.ERROR;
import com.lantano.mediationlayer.utils.StringsConstants.TEXT;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The presenter of LantanoMediationTestActivityView: one row per network the layer knows, in the
 * order of NETWORKS, so a row's position names its network. The layer's events and log lines go
 * to the console and refresh the rows.
 */
public class LantanoMediationTestActivityPresenter {

    /**
     * The network numbers of MediationNames, one row each.
     */
    private static final int[] NETWORKS = {1001, 1010, 1011, 1004, 1005, 1007, 1009, 1012, 1013, 1016};

    /**
     * The singleton enum of each network in NETWORKS, read by ReflectionTest for availability and
     * version. The three Lantano networks share one.
     */
    private static final String[] NETWORK_CLAZZES = {
            "com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation",
            "com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation",
            "com.lantano.mediationlayer.mediation.lantano.NoLantanoMediation",
            "com.lantano.mediationlayer.mediation.unityads.UnityAdsMediation",
            "com.lantano.mediationlayer.mediation.vungle.VungleMediation",
            "com.lantano.mediationlayer.mediation.chartboost.ChartboostMediation",
            "com.lantano.mediationlayer.mediation.facebook.FacebookMediation",
            "com.lantano.mediationlayer.mediation.inmobi.InmobiMediation",
            "com.lantano.mediationlayer.mediation.startapp.StartAppMediation",
            "com.lantano.mediationlayer.mediation.mopub.MopubMediation"
    };

    /**
     * The extra handed to show; the console prints it in the show, click and close lines.
     */
    private static final String EXTRA = "";

    private String appId;
    private boolean autoStart;
    private boolean autoFetch;
    /**
     * The layer's waterfall as it was when the screen started; it is empty when the screen opened
     * before init, so the adapters' live lists are read as well.
     */
    private Mediations remoteMediations;
    private MediationAdapter[] mediationAdapters = {};

    private Contract contract;
    private final String[] versions = new String[NETWORKS.length];
    private final boolean[] availables = new boolean[NETWORKS.length];
    /**
     * Loads started by a fetch whose answer has not come yet. Rows can be fetched only at zero.
     */
    private final AtomicInteger pendingFetches = new AtomicInteger();

    public void setUp(String appId, boolean autoStart, boolean autoFetch, Mediations remoteMediations,
                      BannerMediationAdapter bannerMediationAdapter,
                      InterstitialMediationAdapter interstitialMediationAdapter,
                      VideoMediationAdapter videoMediationAdapter,
                      RewardedMediationAdapter rewardedMediationAdapter) {
        this.appId = appId;
        this.autoStart = autoStart;
        this.autoFetch = autoFetch;
        this.remoteMediations = remoteMediations;
        this.mediationAdapters = new MediationAdapter[]{bannerMediationAdapter,
                interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter};
    }

    /**
     * Called on the main thread from the view's onCreate, after setUp. The contract is the view,
     * an Activity, which autoStart hands to init.
     */
    public void onViewReady(Contract contract) {
        this.contract = contract;
        final Activity activity = (Activity) contract;

        // Versions come before the log listener: reading them may log, and logging refreshes rows.
        for (int i = 0; i < NETWORKS.length; i++) {
            availables[i] = ReflectionTest.getHasDependenciesFromClass(NETWORK_CLAZZES[i]);
            versions[i] = ReflectionTest.getVersionFromClass(NETWORK_CLAZZES[i], activity);
        }

        contract.setTitle(String.format(TEXT.VERSION, LantanoMediation.INSTANCE.getVersion()));

        Logger.INSTANCE.setListener(new Logger.LoggerDelegate() {
            @Override
            public void d(String message) {
                log(message);
            }
        });
        LantanoMediation.INSTANCE.addListener(listener);

        boolean initialized = LantanoMediation.INSTANCE.isInitialized();
        setInitializedVisibility(initialized);
        updateList();

        // A layer initialised before the screen opened sends no onInit, so the view hears it here.
        if (initialized) {
            this.contract.onInitialized(true);
        } else if (autoStart) {
            initMediation(activity);
        }
    }

    public void initMediation(Activity activity) {
        LantanoMediation.INSTANCE.init(activity, appId);
    }

    /**
     * Loads every mediation of every kind that has no ad yet.
     */
    public void initFetching(Activity activity) {
        fetch(activity, 0);
    }

    /**
     * Called by the view after init; fetches only when the screen was asked to and init worked.
     */
    public void initAutoFetching(Activity activity) {
        if (autoFetch && LantanoMediation.INSTANCE.isInitialized()) {
            initFetching(activity);
        }
    }

    /**
     * Shows the loaded ad of the given ItemTestAdapter TYPE_ kind of the row's network.
     */
    public void onMediationClick(Activity activity, int position, int type, boolean premium) {
        final int network = NETWORKS[position];
        final MediationType mediationType = toMediationType(type);
        for (Mediation mediation : getMediations()) {
            if (mediation.getName() == network && mediation.getType() == mediationType && mediation.isLoaded()) {
                mediation.show(activity, EXTRA);
                updateList();
                return;
            }
        }
        log(ERROR.PREFIX + ERROR.NO_ADS + " " + mediationType + " "
                + MediationNames.convertMediationIntToStringName(network) + (premium ? " premium" : ""));
    }

    /**
     * Loads the row's network's mediations that have no ad yet.
     */
    public void onMediationFetchClick(Activity activity, int position, boolean premium) {
        fetch(activity, NETWORKS[position]);
    }

    /**
     * network 0 means every network. Each load started disables the fetch controls once and
     * enables them once on its first answer, as the view counts the pairs.
     */
    private void fetch(final Activity activity, final int network) {
        for (final Mediation mediation : getMediations()) {
            if ((network == 0 || mediation.getName() == network) && !mediation.isLoaded()) {
                final String name = mediation.getType() + " " + mediation.getHumanReadableName();
                final AtomicBoolean answered = new AtomicBoolean();
                pendingFetches.incrementAndGet();
                contract.setFetchEnabled(false);
                log(DEBUG.FETCHING + " " + name);
                mediation.retry(activity, new MediationAdapter.MediationAdapterListener() {
                    @Override
                    public void onLoad(boolean isLoaded) {
                        // Some mediations keep the listener for later reloads; only the first
                        // answer ends this fetch.
                        if (answered.compareAndSet(false, true)) {
                            pendingFetches.decrementAndGet();
                            log(DEBUG.LOAD + " " + name + " " + isLoaded);
                            contract.setFetchEnabled(true);
                        }
                    }
                });
            }
        }
        updateList();
    }

    private final LantanoMediationListener listener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean success) {
            log(DEBUG.INIT + " " + success);
            setInitializedVisibility(success);
            contract.onInitialized(success);
        }

        @Override
        public void onMediationTypeLoad(MediationType mediationType) {
            log(DEBUG.LOAD + " " + mediationType);
        }

        @Override
        public void onClose(MediationType mediationType, String name, String extra) {
            log(DEBUG.CLOSE + " " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onClick(MediationType mediationType, String name, String extra) {
            log(DEBUG.CLICK + " " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onShow(MediationType mediationType, String name, String extra, Info info) {
            log(DEBUG.SHOW + " " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onError(String error, MediationType mediationType, String extra) {
            log(ERROR.PREFIX + error + " " + mediationType + " " + extra);
        }

        @Override
        public void onReward(MediationType mediationType, String name, String extra) {
            log(DEBUG.REWARD + " " + mediationType + " " + name + " " + extra);
        }
    };

    /**
     * Every event and log line goes to the console with its time and refreshes the rows.
     */
    private void log(String message) {
        contract.logToConsole(message.trim(), true);
        updateList();
    }

    private void setInitializedVisibility(boolean initialized) {
        contract.setInitVisibility(initialized ? View.GONE : View.VISIBLE);
        contract.setFetchVisibility(initialized ? View.VISIBLE : View.GONE);
    }

    private void updateList() {
        final boolean initialized = LantanoMediation.INSTANCE.isInitialized();
        final boolean fetchable = pendingFetches.get() == 0;
        final List<Mediation> mediations = getMediations();
        final List<ItemTest> items = new ArrayList<>();

        for (int i = 0; i < NETWORKS.length; i++) {
            // Indexed by MediationType.getType(): banner, interstitial, video, rewarded.
            boolean[] has = new boolean[4];
            boolean[] loaded = new boolean[4];
            boolean premium = false;
            for (Mediation mediation : mediations) {
                int kind = mediation.getType().getType();
                if (mediation.getName() == NETWORKS[i] && kind >= 0) {
                    has[kind] = true;
                    loaded[kind] |= mediation.isLoaded();
                    premium |= mediation.isPremium();
                }
            }
            boolean hasDashboardInfo = isInWaterfall(NETWORKS[i])
                    || has[0] || has[1] || has[2] || has[3];

            items.add(new ItemTest(MediationNames.convertMediationIntToStringName(NETWORKS[i]),
                    versions[i], availables[i], initialized, hasDashboardInfo, premium, fetchable,
                    has[0], has[1], has[2], has[3], loaded[0], loaded[1], loaded[2], loaded[3]));
        }
        contract.updateList(items);
    }

    /**
     * Whether the waterfall handed to the screen lists the network, even one the app lacks.
     */
    private boolean isInWaterfall(int network) {
        if (remoteMediations == null) {
            return false;
        }
        List<Config> configs = new ArrayList<>();
        configs.addAll(remoteMediations.getMediationBanners());
        configs.addAll(remoteMediations.getMediationInterstitials());
        configs.addAll(remoteMediations.getMediationVideos());
        configs.addAll(remoteMediations.getMediationRewardedVideos());
        for (Config config : configs) {
            if (config.getName() == network) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mediations of the four adapters, read live. In a mixed waterfall the interstitial
     * adapter also holds the video ones.
     */
    private List<Mediation> getMediations() {
        List<Mediation> mediations = new ArrayList<>();
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            if (mediationAdapter != null) {
                mediations.addAll(mediationAdapter.getItems());
            }
        }
        return mediations;
    }

    private static MediationType toMediationType(int type) {
        switch (type) {
            case ItemTestAdapter.TYPE_BANNER:
                return MediationType.BANNER;
            case ItemTestAdapter.TYPE_INTERSTITIAL:
                return MediationType.INTERSTITIAL;
            case ItemTestAdapter.TYPE_VIDEO:
                return MediationType.VIDEO;
            case ItemTestAdapter.TYPE_REWARDED:
                return MediationType.REWARDED_VIDEO;
            default:
                return MediationType.UNKNOWN;
        }
    }

    /**
     * What the view does for the presenter. Calls may come from any thread except setTitle.
     */
    public interface Contract {
        void onInitialized(boolean initialized);

        void setTitle(String title);

        void setInitVisibility(int visibility);

        void setFetchVisibility(int visibility);

        void setFetchEnabled(boolean enable);

        void logToConsole(String logMessage, boolean shouldTime);

        void updateList(List<ItemTest> list);
    }
}
