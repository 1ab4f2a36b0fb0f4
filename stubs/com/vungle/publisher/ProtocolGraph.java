/*
 * Stands in for the Vungle SDK's object graph (its Dagger component), which can't be had: the
 * wiring of the protocol classes in src/main/java/com/vungle/publisher. It lives in this package
 * because the builders and some fields it wires are package-private; inject.Injector holds one.
 */
package com.vungle.publisher;

import android.content.Context;

import com.vungle.publisher.env.AppEnvironment;
import com.vungle.publisher.env.DeviceEnvironment;
import com.vungle.publisher.env.SettingsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Builds the request and response factories through their own *Factory and *MembersInjector
 * classes. The environment objects are one each per graph; every get() of a factory gives a new,
 * injected instance.
 */
public final class ProtocolGraph {

    public final Factory<PlacementsRequest.PlacementsRequestFactory> placementsRequestFactory;

    public final Factory<PlacementsAdRequest.PlacementsAdRequestFactory> placementsAdRequestFactory;

    public final Factory<CacheAdRequest.CacheAdRequestFactory> cacheAdRequestFactory;

    public final Factory<ConfigResponse.ConfigResponseFactory> configResponseFactory;

    public final Factory<JsonAdResponse.JsonAdResponseFactory> jsonAdResponseFactory;

    public final Factory<AdMetadataResponse.AdMetadataResponseFactory> adMetadataResponseFactory;

    /**
     * What Injector.inject hands each new LocationInfoBuilder to.
     */
    public final MembersInjector<RequestPayload.LocationInfo.LocationInfoBuilder> locationInfoBuilderMembersInjector;

    /**
     * Built by Injector.init. The AdConfig is VunglePub's global one.
     */
    public ProtocolGraph(final Context context, String appId, ArrayList<String> placementIds) {
        final AppEnvironment appEnvironment = new AppEnvironment(context, appId);
        final DeviceEnvironment deviceEnvironment = new DeviceEnvironment(context);
        final SettingsProvider settings = new SettingsProvider(placementIds);
        final NetworkInfoProvider networkInfoProvider = new NetworkInfoProvider();
        final LocationProvider locationProvider = new LocationProvider();
        final AdConfig adConfig = VunglePub.getInstance().getGlobalAdConfig();
        final LocalAdStore.Cache adCache = new LocalAdStore.Cache();
        final ResponseContext responseContext = new ResponseContext();
        final ResponseData.ResponseDataFactory responseDataFactory = new ResponseData.ResponseDataFactory();
        final CreativeAdResponse.Creative.CreativeFactory creativeFactory = new CreativeAdResponse.Creative.CreativeFactory();
        final BundleMedia.BundleMediaFactory bundleMediaFactory = new BundleMedia.BundleMediaFactory();

        locationInfoBuilderMembersInjector = LocationInfoBuilderMembersInjector.create(() -> locationProvider);

        // app and device objects, shared by the three request factories
        Provider<RequestPayload.AppInfo.AppInfoBuilder> appInfoBuilderProvider =
                AppInfoBuilderFactory.create(AppInfoBuilderMembersInjector.create(() -> appEnvironment));
        // the builder's own constructor asks Injector to inject it
        Provider<RequestPayload.LocationInfo.LocationInfoBuilder> locationInfoBuilderProvider =
                RequestPayload.LocationInfo.LocationInfoBuilder::new;
        Provider<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderProvider =
                DeviceStateBuilderFactory.create(DeviceStateBuilderMembersInjector.create(
                        () -> context, locationInfoBuilderProvider, () -> deviceEnvironment,
                        () -> networkInfoProvider, () -> adConfig, () -> settings));
        Provider<RequestPayload.Device.DeviceBuilder> deviceBuilderProvider =
                DeviceBuilderFactory.create(DeviceBuilderMembersInjector.create(
                        () -> deviceEnvironment, () -> networkInfoProvider, () -> adConfig,
                        deviceStateBuilderProvider));

        placementsRequestFactory = PlacementsRequestFactoryFactory.create(
                PlacementsRequestFactoryMembersInjector.create(appInfoBuilderProvider,
                        deviceBuilderProvider, () -> settings, () -> deviceEnvironment));
        placementsAdRequestFactory = PlacementsAdRequestFactoryFactory.create(
                PlacementsAdRequestFactoryMembersInjector.create(appInfoBuilderProvider,
                        deviceBuilderProvider,
                        PlacementsBuilderFactoryFactory.create(
                                MembersInjectors.<PlacementsAdRequest.PlacementsBuilder.PlacementsBuilderFactory>noOp())));
        cacheAdRequestFactory = CacheAdRequestFactoryFactory.create(
                CacheAdRequestFactoryMembersInjector.create(appInfoBuilderProvider,
                        deviceBuilderProvider, () -> adCache));

        configResponseFactory = ConfigResponseFactoryFactory.create(
                MembersInjectors.<ConfigResponse.ConfigResponseFactory>noOp());
        jsonAdResponseFactory = JsonAdResponseFactoryFactory.create(
                JsonAdResponseFactoryMembersInjector.create(() -> responseDataFactory,
                        () -> responseContext));
        adMetadataResponseFactory = AdMetadataResponseFactoryFactory.create(
                AdMetadataResponseFactoryMembersInjector.create(() -> responseDataFactory,
                        () -> creativeFactory, () -> responseContext, () -> bundleMediaFactory));
    }
}
