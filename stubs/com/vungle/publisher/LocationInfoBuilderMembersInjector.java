/*
 * Stands in for the Vungle SDK's members injector of RequestPayload.LocationInfo.LocationInfoBuilder,
 * which inject.Injector hands each new builder to; nothing in src/main/java/com/vungle/publisher
 * supplies it.
 */
package com.vungle.publisher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LocationInfoBuilder.locationProvider, which is package-private.
 */
public final class LocationInfoBuilderMembersInjector
        implements MembersInjector<RequestPayload.LocationInfo.LocationInfoBuilder> {

    private final Provider<LocationProvider> locationProvider;

    public LocationInfoBuilderMembersInjector(Provider<LocationProvider> locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override
    public void injectMembers(RequestPayload.LocationInfo.LocationInfoBuilder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locationProvider = locationProvider.get();
    }

    public static MembersInjector<RequestPayload.LocationInfo.LocationInfoBuilder> create(
            Provider<LocationProvider> locationProvider) {
        return new LocationInfoBuilderMembersInjector(locationProvider);
    }
}
