/*
 * The factory routes buildPayload to fromCache, which builds the base payload through the parent
 * and then takes the placement ids from the injected settings. toJson nests those ids under
 * request.placements, next to the parent's fields.
 */
package com.vungle.publisher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request payload listing the placement ids from the settings.
 */
public class PlacementsRequest extends RequestPayload
{
    /*
     * injected members
     */

    public static class PlacementsRequestFactory extends PayloadBuilder {

        com.vungle.publisher.env.SettingsProvider settings;

        com.vungle.publisher.env.DeviceEnvironment deviceEnvironment;

        PlacementsRequestFactory() {}

        @Override
        public RequestPayload buildPayload() {
            return fromCache();
        }

        public PlacementsRequest fromCache() {
            // super.buildPayload is called rather than buildPayload, because this class's
            // buildPayload leads back to fromCache.
            PlacementsRequest instance = (PlacementsRequest) super.buildPayload();
            // The list from settings is stored as returned and read only when toJson runs, so the
            // ids serialized are the ones the list holds at that time.
            instance.placements = settings.getPlacementIds();
            return instance;
        }

        protected PlacementsRequest[] newArray(int size) { return new PlacementsRequest[size]; }

        protected PlacementsRequest createInstance() { return new PlacementsRequest(); }
    }

    /*
     * members
     */

    ArrayList<String> placements;

    /*
     * constructor
     */

    PlacementsRequest() {}

    @Override
    public Object toJsonValue() throws JSONException
    {
        return toJson();
    }

    /*
     * methods
     */

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject temp = super.toJson();
        temp.putOpt("request", new JSONObject().putOpt("placements", new JSONArray(placements)));
        return temp;
    }
}
