/*
 * Holds shared helpers for every Lantano banner, interstitial and video mediation in a single enum
 * constant. getAdConfig turns the mediation layer's Config into a Lantano AdConfig, using the
 * bundle layout for the General network and the hash layout for the others, with the device's
 * default web user agent in both. createCustomAnalyticsParams later picks the campaign hash and
 * ecpm out of that AdConfig for analytics. hasDependencies and getVersion report whether the
 * Lantano SDK class can be found.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Single enum instance shared by all Lantano banner, interstitial and video mediations.
 */
public enum NoLantanoMediation implements DependencyInterface, VersionInterface {

    /**
     * Mediation Ads objects.
     */
    INSTANCE;

    /* Keys of Lantano Ads */
    final static String KEY_ID = "id";
    final static String KEY_HASH = "hash";
    final static String KEY_BUNDLE = "bundle";
    final static String KEY_FILTER_UA = "filtroUA";

    /* Ads Lantano */
    final static int NETWORK_GENERAL = 1001;
    final static int NETWORK_CROSS = 1010;
    final static int NETWORK_CUSTOM = 1011;

    /* keys of Analytics */
    static final String KEY_ECPM = "ecpm";

    @Override
    public boolean hasDependencies() {
        // Checks for the Lantano SDK by its fully qualified class name, keyed by the General
        // network id whichever network the caller uses.
        return HasDependencies.INSTANCE.check(NETWORK_GENERAL, "com.lantano.adsmobusi2.LantanoAds");
    }

    @Override
    public String getVersion(Context context) {
        // The version text is fixed in code rather than read from the SDK.
        return hasDependencies() ? "3.0.0" : "Unresolved dependencies";
    }

    /**
     * Returns the configuration of ads Lantano.
     *
     * @param context          instance
     * @param adConfig         from mediation layer
     * @param mediationNetwork instance
     * @param adType           instance
     *
     * @return AdConfig instance
     */
    public AdConfig getAdConfig(Context context, Config adConfig, int mediationNetwork, AdType adType) {
        // Any id other than NETWORK_GENERAL, unknown ones included, falls to the hash-based
        // branch.
        if (mediationNetwork == NETWORK_GENERAL) {
            AdConfig generalConfig = new AdConfig(context, adType, String.valueOf(adConfig.get(KEY_BUNDLE)));
            generalConfig.add(KEY_FILTER_UA, NoLantanoMediation.INSTANCE.getDefaultUserAgent(context));
            return generalConfig;
        }else {
            // If get returns null, String.valueOf yields the text "null" for that field.
            String hashcmpg = String.valueOf(adConfig.get(KEY_HASH));
            String hashapp = String.valueOf(adConfig.get(KEY_ID));
            String ecpm = String.valueOf(adConfig.get(KEY_ECPM));
            // An ecpm of exactly "1" is sent as an empty string; any other value, such as "0.5",
            // goes through unchanged.
            return new AdConfig.Builder(context, adType)
                    .add("hashapp", hashapp)
                    .add("idnetwork", String.valueOf(mediationNetwork))
                    .add("hashcmpg", hashcmpg)
                    .add(KEY_FILTER_UA, NoLantanoMediation.INSTANCE.getDefaultUserAgent(context))
                    .add("ecpm", ecpm.equals("1") ? "" : ecpm)
                    .build();
        }
    }

    public List<Pair<String, String>> createCustomAnalyticsParams(AdConfig adConfig) {
        List<Pair<String, String>> params = new ArrayList<>();

        // Keeps only the hashcmpg and ecpm pairs, in their original order and with duplicates; the
        // General branch above adds neither, so its list may be empty.
        for (Pair<String, String> pair : adConfig.get()) {
            if (pair.first.equals("hashcmpg")) {
                params.add(pair);
            }

            if (pair.first.equals(KEY_ECPM)) {
                params.add(pair);
            }
        }

        return params;
    }

    public String getDefaultUserAgent(Context context) {
        String defaultUserAgent;
        // API 17 and later have a public static getter; older releases reach the hidden (Context,
        // WebView) constructor through reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        }
        else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    defaultUserAgent = settings.getUserAgentString();
                } finally {
                    // Restores the constructor's accessibility whether or not newInstance throws.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                // Any reflection failure falls back to building a real WebView just to read its
                // user agent.
                defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
        return defaultUserAgent;
    }
}
