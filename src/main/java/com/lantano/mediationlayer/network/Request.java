/*
 * Public entry point for backend calls: it fetches the mediation waterfall for an app and posts
 * analytics events. Both calls add an Authorization header from AUTH and send through Network.
 * getMediations hands the reply to NetworkUtils.parseResponse, while postEvent sends form
 * parameters and drops any network failure.
 */
package com.lantano.mediationlayer.network;

import android.util.Pair;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Request {

    /**
     * The base URL can be overridden through a system property and otherwise falls back to the
     * built-in default.
     */
    private static final String URL_BASE = System.getProperty("lantano.mediation.url", "https://ads.example/api");
    private static final String URL_SERVICE = URL_BASE + "/mediation";
    private static final String URL_ANALYTICS = URL_BASE + "/app-event";
    private static final String AUTH = "YOUR_AUTH_TOKEN";

    private Request() {
    }

    public static Mediations getMediations(String appId, String sdkVersion, String mockResponse)
            throws IOException {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<String, String>("Authorization", AUTH));
        // The SDK version is sent with a prefix, e.g. "3.1" becomes "AND-3.1".
        headers.add(new Pair<String, String>("SDK-version", "AND-" + sdkVersion));

        // A non-empty mockResponse skips the network entirely and is parsed as if the service had
        // returned it.
        String response = mockResponse.isEmpty() ?
                Network.doGetRequest(URL_SERVICE, appId, headers) :
                mockResponse;

        return NetworkUtils.parseResponse(response);
    }

    public static void postEvent(String appKey,
                                 MediationType type,
                                 int mediationName,
                                 boolean premium,
                                 AnalyticsEvent event,
                                 String userId,
                                 String sdkVersion,
                                 String panelVersion,
                                 String waterfallUID,
                                 String debugTag,
                                 String infoWaterfall,
                                 List<Pair<String, String>> customParams) {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));

        // The fixed parameters come first and customParams are appended after them, so a repeated
        // name appears twice in the body.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("so", "ANDROID"));
        params.add(new Pair<>("type", convertMeditationTypeToBackendType(type)));
        params.add(new Pair<>("provider", String.valueOf(mediationName)));
        params.add(new Pair<>("event", String.valueOf(event.getType())));
        params.add(new Pair<>("user", userId));
        params.add(new Pair<>("type_premium", String.valueOf(premium)));
        params.add(new Pair<>("SDK-version", "AND-" + sdkVersion));
        params.add(new Pair<>("panel_v", panelVersion));
        params.add(new Pair<>("waterfall_uid", waterfallUID));
        params.add(new Pair<>("tag", debugTag));
        params.add(new Pair<>("wn_4_dsp", infoWaterfall));
        params.addAll(customParams);

        // appKey becomes the path segment after the analytics URL. Failures are swallowed, so
        // callers get no signal that an event was lost.
        try {
            Network.doPostRequest(URL_ANALYTICS, appKey, headers, params);
        } catch (IOException e) {
            // Ignore error
        }
    }

    private static String convertMeditationTypeToBackendType(MediationType type) {
        String result;

        // The four listed types map to backend codes "1" to "4"; any other type is sent as the
        // string form of MediationType.UNKNOWN.
        switch (type) {
            case BANNER:
                result = "1";
                break;
            case INTERSTITIAL:
                result = "2";
                break;
            case VIDEO:
                result = "3";
                break;
            case REWARDED_VIDEO:
                result = "4";
                break;
            default:
                result = String.valueOf(MediationType.UNKNOWN);
                break;
        }

        return result;
    }
}
