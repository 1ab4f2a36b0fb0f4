/*
 * Builds an ad request for one placement. fromPlacement lets the parent build the base payload,
 * then attaches a PlacementsBuilder holding the given id, and toJson adds that builder's JSON
 * under the request key. For example, fromPlacement with id "p1" serializes the parent's fields
 * plus a request object whose placements array is ["p1"].
 */
package com.vungle.publisher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacementsAdRequest extends JsonPayload
{
    /*
     * injected members
     */

    public static class PlacementsAdRequestFactory extends JsonPayloadFactory {

        PlacementsBuilder.PlacementsBuilderFactory placementsBuilderFactory;

        PlacementsAdRequestFactory() {}

        public PlacementsAdRequest fromPlacement(final String placementId) {
            // placementsBuilderFactory must have been injected before this call, or the next line
            // throws NullPointerException.
            PlacementsAdRequest instance = (PlacementsAdRequest) super.buildPayload();
            // Each call gets its own builder, so requests never share a placement list.
            instance.placementsBuilder = placementsBuilderFactory.addPlacement(placementId);
            return instance;
        }

        @Override
        protected PlacementsAdRequest[] newArray(int size) { return new PlacementsAdRequest[size]; }

        @Override
        protected PlacementsAdRequest createInstance() { return new PlacementsAdRequest(); }
    }

    /*
     * members
     */

    PlacementsBuilder placementsBuilder;

    /*
     * constructor
     */

    PlacementsAdRequest() {}

    @Override
    public Object toJsonValue() throws JSONException {
        return toJson();
    }

    /*
     * methods
     */

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject temp = super.toJson();
        // The nesting is request, then placements, as built by PlacementsBuilder.toJson.
        temp.putOpt("request", JsonUtils.toJsonValue(placementsBuilder));
        return temp;
    }

    static class PlacementsBuilder extends JsonPayload2 {

        static class PlacementsBuilderFactory extends InstanceFactory {

            PlacementsBuilderFactory() {}

            public PlacementsBuilder addPlacement(final String placementId) {
                final PlacementsBuilder builder = createInstance();
                // A new builder starts with an empty list, so after this line it holds exactly
                // this one id.
                builder.placementIds.add(placementId);
                return builder;
            }

            @Override
            protected PlacementsBuilder[] newArray(int size) {
                return new PlacementsBuilder[size];
            }

            @Override
            protected PlacementsBuilder createInstance() {
                return new PlacementsBuilder();
            }
        }

        /*
         * members
         */

        protected ArrayList<String> placementIds = new ArrayList<String>();

        /*
         * constructor
         */

        PlacementsBuilder() {}

        @Override
        public Object toJsonValue() throws JSONException {
            return toJson();
        }

        /*
         * methods
         */

        @Override
        public JSONObject toJson() throws JSONException {
            // The whole list is copied into a JSON array; an empty list gives [].
            return super.toJson().putOpt("placements", new JSONArray(placementIds));
        }
    }

}
