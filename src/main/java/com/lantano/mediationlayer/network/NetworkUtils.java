/*
 * Turns the mediation service's JSON reply into a Mediations model and pushes its metadata (panel
 * version, waterfall id, per-type waterfall info, mixed flag) into Analytics. parseResponse reads
 * the top-level fields and hands each section to a converter. The converters swallow their own
 * errors and fall back to empty or default models, while any error in the top-level fields becomes
 * an IOException.
 */
package com.lantano.mediationlayer.network;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.InfoWaterfall;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NetworkUtils {

    /**
     * Marks a config entry that has no "name" key.
     */
    private static final int UNDEFINED = -1;

    private NetworkUtils() {
    }

    static Mediations parseResponse(String stringResponse) throws IOException {
        Mediations mediations;

        try {
            JSONObject response = new JSONObject(stringResponse);

            // A status other than "ok" (in any letter case) yields an empty Mediations and logs
            // the message instead of throwing.
            if (response.getString("status").equalsIgnoreCase("ok")) {

                // These Analytics setters run before the data section is parsed, so their values
                // stay set even if a later step throws.
                Analytics.INSTANCE.setPanelVersion(response.getString("panel_v"));
                Analytics.INSTANCE.setWaterfallId(response.getString("waterfall_uid"));
                Analytics.INSTANCE.setInfoWaterfallId(convertJSONObjectToInfoWaterfall(response.getJSONObject("wn_4_dsp")));
                Analytics.INSTANCE.setMixed(response.getBoolean("mixed"));

                Rnd rnd = convertJSONObjectToRnd(response.getJSONObject("rnd_perc"));
                JSONObject data = response.getJSONObject("data");

                // In mixed mode the "inter-video" list fills the interstitial slot and the video
                // slot gets an empty list.
                if (response.getBoolean("mixed")) {
                    mediations = new Mediations(true,
                                                rnd,
                                                convertJSONArrayToMediationConfigList(data, "banner"),
                                                convertJSONArrayToMediationConfigList(data, "inter-video"),
                                                new ArrayList<Config>(),
                                                convertJSONArrayToMediationConfigList(data, "rewardedVideo"));
                } else {
                    mediations = new Mediations(false,
                                                rnd,
                                                convertJSONArrayToMediationConfigList(data, "banner"),
                                                convertJSONArrayToMediationConfigList(data, "interstitial"),
                                                convertJSONArrayToMediationConfigList(data, "video"),
                                                convertJSONArrayToMediationConfigList(data, "rewardedVideo"));
                }
            } else {
                Logger.INSTANCE.d("Error: ", response.getString("message"));
                mediations = new Mediations();
            }
        } catch (Exception e) {
            Logger.INSTANCE.d("Service unavailable");
            // Malformed JSON, a missing top-level key or a failed "message" read all end here, and
            // the cause is dropped.
            throw new IOException();
        }

        return mediations;
    }

    /**
     * Each array element becomes a Config keyed by its numeric "name", with every other key kept
     * as a string value; e.g. {"name":"7","placementId":"p"} gives Config(7, {placementId="p"}).
     */
    private static List<Config> convertJSONArrayToMediationConfigList(JSONObject data, String type) {
        List<Config> mediationConfigList = new ArrayList<>();

        // A missing section or a non-numeric name stops parsing, and the entries added so far are
        // still returned.
        try {
            JSONArray mediations = data.getJSONArray(type);

            for (int i = 0; i < mediations.length(); i++) {
                JSONObject mediation = mediations.getJSONObject(i);
                Iterator<String> keys = mediation.keys();

                HashMap<String, Object> values = new HashMap<>();

                int name = UNDEFINED;
                while (keys.hasNext()) {
                    String keyName = keys.next();
                    String value = mediation.getString(keyName);
                    // The name is taken out here and not stored in values.
                    if ("name".equals(keyName)) {
                        name = Integer.parseInt(value);
                        continue;
                    }
                    values.put(keyName, value);
                }

                // Entries without a name are skipped, and so is a name of "-1", since it equals
                // UNDEFINED.
                if (name != UNDEFINED) {
                    mediationConfigList.add(new Config(name, values));
                }
            }
        } catch (Exception e) {
            // Ignore error
        }

        return mediationConfigList;
    }

    private static Rnd convertJSONObjectToRnd(JSONObject rnd) {
        // All five percentages must be present as ints; if any is missing, the whole result falls
        // back to the default Rnd.
        try {
            int banner = rnd.getInt("banner");
            int interstitial = rnd.getInt("interstitial");
            int video = rnd.getInt("video");
            int rewarded = rnd.getInt("rewardedVideo");
            int interVideo = rnd.getInt("inter-video");
            return new Rnd(banner, interstitial, video, rewarded, interVideo);
        } catch (Exception e) {
            return new Rnd();
        }
    }

    private static InfoWaterfall convertJSONObjectToInfoWaterfall(JSONObject wn_4_dsp) {
        // A single missing key discards all five values and returns a default InfoWaterfall.
        try {
            String banner = wn_4_dsp.getString("banner");
            String interstitial = wn_4_dsp.getString("interstitial");
            String video = wn_4_dsp.getString("video");
            String rewarded = wn_4_dsp.getString("rewardedVideo");
            String interVideo = wn_4_dsp.getString("inter-video");
            return new InfoWaterfall(banner, interstitial, video, rewarded, interVideo);
        } catch (Exception e) {
            return new InfoWaterfall();
        }

    }
}
