/*
 * Stands in for the Vungle SDK's injector (com.vungle.publisher.inject.Injector), written from how
 * RequestPayload.LocationInfo.LocationInfoBuilder in src/main/java/com/vungle/publisher calls it.
 */
package com.vungle.publisher.inject;

import android.content.Context;

import com.vungle.publisher.AdMetadataResponse;
import com.vungle.publisher.CacheAdRequest;
import com.vungle.publisher.ConfigResponse;
import com.vungle.publisher.JsonAdResponse;
import com.vungle.publisher.PlacementsAdRequest;
import com.vungle.publisher.PlacementsRequest;
import com.vungle.publisher.ProtocolGraph;
import com.vungle.publisher.RequestPayload;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One per process. init builds the object graph for the app; then it injects each new
 * LocationInfoBuilder and hands out the protocol factories, a new injected one per call.
 */
public class Injector {

    private static final Injector INSTANCE = new Injector();

    private volatile ProtocolGraph graph;

    public static Injector getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the graph from the app's Context, its id at the ad network and its placement ids,
     * replacing any earlier one.
     */
    public void init(Context context, String appId, String... placementIds) {
        graph = new ProtocolGraph(context, appId, new ArrayList<String>(Arrays.asList(placementIds)));
    }

    public void inject(RequestPayload.LocationInfo.LocationInfoBuilder target) {
        graph().locationInfoBuilderMembersInjector.injectMembers(target);
    }

    public PlacementsRequest.PlacementsRequestFactory getPlacementsRequestFactory() {
        return graph().placementsRequestFactory.get();
    }

    public PlacementsAdRequest.PlacementsAdRequestFactory getPlacementsAdRequestFactory() {
        return graph().placementsAdRequestFactory.get();
    }

    public CacheAdRequest.CacheAdRequestFactory getCacheAdRequestFactory() {
        return graph().cacheAdRequestFactory.get();
    }

    public ConfigResponse.ConfigResponseFactory getConfigResponseFactory() {
        return graph().configResponseFactory.get();
    }

    public JsonAdResponse.JsonAdResponseFactory getJsonAdResponseFactory() {
        return graph().jsonAdResponseFactory.get();
    }

    public AdMetadataResponse.AdMetadataResponseFactory getAdMetadataResponseFactory() {
        return graph().adMetadataResponseFactory.get();
    }

    /**
     * Nothing can be injected before init: without its locationProvider a LocationInfoBuilder
     * would fail later, in build().
     */
    private ProtocolGraph graph() {
        ProtocolGraph current = graph;
        if (current == null) {
            throw new IllegalStateException("Injector is not initialized");
        }
        return current;
    }
}
