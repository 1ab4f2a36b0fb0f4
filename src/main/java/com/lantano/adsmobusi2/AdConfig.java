package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The AdsLantano ad configuration.
 * This class allows defining the configuration of the ad
 * to be loaded.
 */
@SuppressWarnings("WeakerAccess")
public final class AdConfig {

    /**
     * Campaign id configuration attribute.
     */
    public static final String KEY_CAMPAIGN = "hashcmpg";

    /**
     * Network type configuration attribute.
     */
    @SuppressWarnings("all")
    public static final String KEY_NETWORK = "idnetwork";

    /**
     * Application key configuration attribute.
     */
    public static final String KEY_HASHAPP = "hashapp";


    private static final String KEY_BUNDLE = "bundle";

    private static final String KEY_FILTER_UA = "filtroUA";

    private static final String KEY_SO = "so";


    private static final String KEY_FORMAT = "format";


    /**
     * S.O. android type identificator.
     */
    private static final String KEY_SO_ANDROID = "2";


    /**
     * Pair order is so, format, filtroUA when a context is given, then the bundle or caller pairs.
     */
    private final AdType adType;

    private final List<Pair<String, String>> pairs = new ArrayList<>();



    /**
     * @deprecated Use the constructor with the Context param, this new
     * constructor will improve the source user agent detection.
     * @see #AdConfig(Context, AdType, List) for more info.
     */
    @Deprecated
    private AdConfig(AdType adType) {
        // Without a context no filtroUA pair is ever added.
        this.adType = adType;
        // Only add() removes duplicate keys. Caller pairs appended by the constructors sit beside
        // these defaults rather than replacing them.
        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));
    }


    private AdConfig(Context context, AdType type) {
        this.adType = type;
        pairs.clear();
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(type)));
        // add the user agent
        addUserAgent(context);
    }

    /**
     * @deprecated Use the constructor with the Context param, this new
     * constructor will improve the source user agent detection.
     * @see #AdConfig(Context, AdType, String) for more info.
     */
    @Deprecated
    public AdConfig(final AdType adType, final String bundleId) {
        this(adType);
        this.pairs.add(new Pair<>(KEY_BUNDLE, bundleId));
    }


    /**
     * Creates a config with the given bundle id.
     */
    public AdConfig(final Context context, final AdType adType, final String bundleId) {
        this(context, adType);
        this.pairs.add(new Pair<>(KEY_BUNDLE, bundleId));
    }


    /**
     * @deprecated Use the constructor with the Context param, this new
     * constructor will improve the source user agent detection.
     * @see #AdConfig(Context, AdType, List) for more info.
     */
    @Deprecated
    public AdConfig(AdType adType, List<Pair<String, String>> pairs) {
        this(adType);
        this.pairs.addAll(pairs);
    }

    /**
     * This constructor allows to send to the server more info between this:
     * <ul>
     *     <li> {@link AdConfig#KEY_CAMPAIGN}, for certain campaign ad.
     *     <li> {@link AdConfig#KEY_NETWORK}, for certain network ad.
     *     <li> {@link AdConfig#KEY_HASHAPP}, for passing to the server the hash
     *          of the app.
     * </ul>
     *
     * Note:
     * These data will be sent as pair<String, String> objects,
     * when the ad is loaded.
     */
    public AdConfig(final Context context, final AdType adType, List<Pair<String, String>> pairs) {
        this(context, adType);
        this.pairs.addAll(pairs);
    }


    /**
     * Get the ad type of this config.
     * @return The ad type of this config.
     */
    public AdType getType() {
        return adType;
    }


    /**
     * Get the network type of this config.
     * @return The network type of this config.
     */
    public NetworkType getNetwork() {
        // The first network pair whose value matches CROSS or CUSTOM wins. Other values are
        // skipped, and no match gives GENERAL.
        for (Pair<String, String> pair: pairs) {
            if (!KEY_NETWORK.equals(pair.first))
                continue;

            try {
                // trying to get from cross
                if (String.valueOf(NetworkType.CROSS.getType()).equals(pair.second)) {
                    return NetworkType.CROSS;
                }
                // trying to get from custom
                else if (String.valueOf(NetworkType.CUSTOM.getType()).equals(pair.second)) {
                    return NetworkType.CUSTOM;
                }
            }
            catch (Exception e) {
                // do nothing
            }
        }
        return NetworkType.GENERAL;
    }


    /**
     * Adding the "key-value" data to the {@link AdConfig} instance.
     *
     * @param key the parameter key.
     * @param value the parameter value.
     */
    public void add(String key, Object value) {
        // avoiding repetitions
        for (Pair<String, String> pair: pairs) {
            // Only the first pair with this key is removed. The break also avoids changing the
            // list while the for-each iterates it.
            if (pair.first.equals(key)) {
                pairs.remove(pair);
                break;
            }
        }
        // adding parameter data
        pairs.add(new Pair<>(key, String.valueOf(value)));
    }



    /**
     * Returns the live list, so changes made by the caller change this config.
     */
    public List<Pair<String, String>> get() {
        return pairs;
    }


    /**
     * @deprecated This method is executed indirectly by the constructors.
     * This method adds the agent of the device to the {@link #pairs} list.
     * The agent is necessary for filtering proposes.
     * @param context a given android context.
     */
    @Deprecated
    public void addUserAgent(final Context context) {
        // If the context check fails, the config is left without a filtroUA pair.
        if (!PreConditions.checkContext(context)) {
            return;
        }

        // getting the User Agent
        String userAgent;
        // From JELLY_BEAN_MR1 a static call gives the user agent. Older versions reach the hidden
        // WebSettings constructor by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor =
                        WebSettings.class
                                .getDeclaredConstructor(
                                        Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    userAgent = settings.getUserAgentString();
                } finally {
                    // restore constructor accessibility
                    constructor.setAccessible(false);
                }
            }
            catch (final Exception e) {
                // could not get user agent, getting the user agent from a WebView
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }

        // Goes through add() so calling this again replaces the earlier user agent.
        add(KEY_FILTER_UA, userAgent);
    }




    /**
     * Convert the {@link AdType} to
     * corresponding backend type {@link String}.
     * @param adType the {@link AdType}.
     * @return the backend ad type {@link String}.
     */
    static String convertAdTypeToBackendType(AdType adType) {
        // Backend codes are getType() + 1 for the five ad types, e.g. VIDEO (2) maps to "3".
        // UNKNOWN maps to "-1". A null adType throws NullPointerException from the switch.
        switch (adType) {
            case BANNER:
                return "1";
            case INTERSTITIAL:
                return "2";
            case VIDEO:
                return "3";
            case REWARDED_VIDEO:
                return "4";
            case AUTO:
                return "5";
        }
        return "-1";
    }


    /**
     * @deprecated Use {@link #createBanner(Context)} that
     * gets a better User Agent from it.
     * @return the {@link AdType#BANNER} config.
     */
    @Deprecated
    static AdConfig createBanner() {
        // Deprecated path: the resulting config has no user agent pair.
        return new AdConfig(AdType.BANNER);
    }

    /**
     * @param context a given context
     * @return the {@link AdType#BANNER} config.
     */
    static AdConfig createBanner(Context context) {
        return new AdConfig(context, AdType.BANNER);
    }


    /**
     * @deprecated Use {@link #createInterstitial(Context)} that
     * gets a better User Agent from it.
     * @return the {@link AdType#INTERSTITIAL} config;
     */
    @Deprecated
    static AdConfig createInterstitial() {
        return new AdConfig(AdType.INTERSTITIAL);
    }

    /**
     * @param context a given context
     * @return the {@link AdType#INTERSTITIAL} config;
     */
    static AdConfig createInterstitial(Context context) {
        return new AdConfig(context, AdType.INTERSTITIAL);
    }


    /**
     * @deprecated Use {@link #createVideo(Context)} that
     * gets a better User Agent from it.
     * @return the {@link AdType#VIDEO} config;
     */
    @Deprecated
    static AdConfig createVideo() {
        return new AdConfig(AdType.VIDEO);
    }

    /**
     * @param context a given context
     * @return the {@link AdType#VIDEO} config;
     */
    static AdConfig createVideo(Context context) {
        return new AdConfig(context, AdType.VIDEO);
    }



    /**
     * Help building {@link AdConfig} objects.
     */
    public static final class Builder {

        private final AdType adType;

        private final Context context;

        /**
         * Duplicates are kept here. build() copies these pairs into the config after its defaults.
         */
        private final List<Pair<String, String>> pairs = new ArrayList<>();


        /**
         * @deprecated Use the constructor with the Context param, this new
         * constructor will improve the source user agent detection.
         * @see #Builder(Context, AdType) for more info.
         */
        @Deprecated
        public Builder(AdType adType) {
            this.context = null;
            this.adType = adType;
        }


        public Builder(final Context context, final AdType adType) {
            this.context = context;
            this.adType = adType;
        }


        /**
         * Add your own key value attribute.
         * @param key Your key attribute.
         * @param value Your value attribute.
         * @return the builder.
         */
        public Builder add(String key, String value) {
            pairs.add(new Pair<>(key, value));
            return this;
        }


        /**
         * With no context, the config is built without a user agent.
         */
        public AdConfig build() {
            return context != null ?
                    new AdConfig(context, adType, pairs): new AdConfig(adType, pairs);
        }
    }
}
