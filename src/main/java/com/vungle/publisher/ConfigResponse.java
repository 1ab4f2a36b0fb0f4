/*
 * Turns the config JSON into a ConfigResponse holding endpoint URLs, placements, and timing and
 * feature settings. parseConfig walks the object section by section. The endpoints, config,
 * will_play_ad, playback and viewability sections are each optional and leave their fields
 * untouched when missing. The placements array is checked so that exactly one placement is
 * auto-cached; any other count throws JSONException, so no response is returned for such a config.
 * Root-level exception_reporting and vduid are read last.
 */
package com.vungle.publisher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends JsonPayload2 {

    /*
     * injected members
     */

    public static class ConfigResponseFactory extends JsonInstanceFactory {

        ConfigResponseFactory() {}

        @Override
        protected Object parse(final JSONObject jsonInstance) throws JSONException {
            return parseConfig(jsonInstance);
        }

        protected ConfigResponse parseConfig(final JSONObject jsonConfigResponse)
                throws JSONException {

            // A null input returns null without creating an instance.
            ConfigResponse configResponse = null;
            if (jsonConfigResponse != null) {
                // Each call gets a new instance with its own empty placements list, so results of
                // separate parses never share state.
                configResponse = createInstance();

                // endpoints
                JSONObject endpoints = jsonConfigResponse.optJSONObject("endpoints");
                if (endpoints != null) {
                    configResponse.newUrl = JsonUtils.getString(endpoints, "new");
                    configResponse.adsUrl = JsonUtils.getString(endpoints, "ads");
                    configResponse.willPlayAdUrl = JsonUtils.getString(endpoints, "will_play_ad");
                    configResponse.reportAdUrl = JsonUtils.getString(endpoints, "report_ad");
                }

                // placements
                int numAutoCachedPlacements = 0;
                // A missing array counts as zero placements, which then fails the auto-cached
                // check below.
                final JSONArray jsonPlacements = jsonConfigResponse.optJSONArray("placements");
                for (int i = 0; jsonPlacements != null && i < jsonPlacements.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped and neither added nor counted.
                    JSONObject jsonPlacement = jsonPlacements.optJSONObject(i);
                    if (jsonPlacement != null) {
                        final Placement placement = new Placement();
                        placement.referenceId = JsonUtils.getString(jsonPlacement, "reference_id");
                        placement.autoCached = JsonUtils.getBoolean(jsonPlacement, "is_auto_cached");
                        placement.incentivized = JsonUtils.getBoolean(jsonPlacement, "is_incentivized");
                        if (placement.autoCached) {
                            numAutoCachedPlacements++;
                        }
                        configResponse.placements.add(placement);
                    }
                }
                // exactly one auto-cached placement is required
                if (numAutoCachedPlacements < 1 ||
                        numAutoCachedPlacements > 1) {
                    // For example, placements with is_auto_cached true and false give a count of 1
                    // and pass. Two true entries give 2, and an array with no true entry gives 0;
                    // both reach this throw, and the placements already added are lost with the
                    // unfinished response.
                    throw new JSONException("Invalid number of auto-cached placements in config response. " +
                            "Expected range: 1 to 1; Actual: " + numAutoCachedPlacements);
                }

                // config
                final JSONObject jsonConfig = jsonConfigResponse.optJSONObject("config");
                if (jsonConfig != null) {
                    // refreshTime stays null when the config object is missing.
                    configResponse.refreshTime = JsonUtils.getInteger(jsonConfig, "refresh_time");
                }

                // will play ad parameters
                final JSONObject jsonWillPlayAd = jsonConfigResponse.optJSONObject("will_play_ad");
                if (jsonWillPlayAd != null) {
                    configResponse.willPlayAdEnabled = JsonUtils.getBoolean(jsonWillPlayAd, "enabled");
                    configResponse.requestTimeout = JsonUtils.getInteger(jsonWillPlayAd, "request_timeout");
                }

                // bufferTimeout has no default; it stays null unless a playback object is present.
                final JSONObject jsonPlayback = jsonConfigResponse.optJSONObject("playback");
                if (jsonPlayback != null) {
                    configResponse.bufferTimeout = JsonUtils.getInteger(jsonPlayback, "buffer_timeout");
                }

                // viewability parameters
                final JSONObject jsonViewability = jsonConfigResponse.optJSONObject("viewability");
                if (jsonViewability != null) {
                    configResponse.moatEnabled = JsonUtils.getBoolean(jsonViewability, "moat");
                }

                // root settings
                configResponse.exceptionReporting = JsonUtils.getBoolean(jsonConfigResponse, "exception_reporting");
                // These root keys are read only after the placement check has passed.
                configResponse.vduid = JsonUtils.getString(jsonConfigResponse, "vduid");
            }
            return configResponse;
        }

        @Override
        protected ConfigResponse[] newArray(int size) {
            return new ConfigResponse[size];
        }

        @Override
        protected ConfigResponse createInstance() {
            return new ConfigResponse();
        }
    }

    /*
     * members
     */

    String
        newUrl,
        adsUrl,
        willPlayAdUrl,
        reportAdUrl,
        vduid;

    /**
     * getPlacements returns this list itself, so changes made by callers show up in the response.
     */
    ArrayList<Placement> placements = new ArrayList<Placement>();

    Integer
        requestTimeout,
        bufferTimeout,
        refreshTime;

    /**
     * Only moatEnabled starts as false, so it reads false when no viewability object exists; the
     * other two start as null.
     */
    Boolean
        willPlayAdEnabled,
        moatEnabled = new Boolean(false),
        exceptionReporting;

    /*
     * methods
     */

    public String getNewUrl() {
        return newUrl;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public String getWillPlayAdUrl() {
        return willPlayAdUrl;
    }

    public String getReportAdUrl() {
        return reportAdUrl;
    }

    public ArrayList<Placement> getPlacements() {
        return placements;
    }

    public Integer getRefreshTime() {
        return refreshTime;
    }

    public Boolean getWillPlayAdEnabled() {
        return willPlayAdEnabled;
    }

    public Integer getRequestTimeout() {
        return requestTimeout;
    }

    public Boolean getMoatEnabled() {
        return moatEnabled;
    }

    public Integer getBufferTimeout() {
        return bufferTimeout;
    }

    public Boolean getExceptionReporting() {
        return exceptionReporting;
    }

    public String getVduid() {
        return vduid;
    }

}
