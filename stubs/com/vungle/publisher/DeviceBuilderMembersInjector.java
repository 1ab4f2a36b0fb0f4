/*
 * Stands in for the Vungle SDK's members injector of RequestPayload.Device.DeviceBuilder, which
 * DeviceBuilderFactory in src/main/java/com/vungle/publisher takes and nothing there supplies.
 */
package com.vungle.publisher;

import com.vungle.publisher.env.DeviceEnvironment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of a DeviceBuilder.
 */
public final class DeviceBuilderMembersInjector
        implements MembersInjector<RequestPayload.Device.DeviceBuilder> {

    private final Provider<DeviceEnvironment> environmentProvider;

    private final Provider<NetworkInfoProvider> networkInfoProvider;

    private final Provider<AdConfig> adConfigProvider;

    private final Provider<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderProvider;

    public DeviceBuilderMembersInjector(Provider<DeviceEnvironment> environmentProvider,
            Provider<NetworkInfoProvider> networkInfoProvider, Provider<AdConfig> adConfigProvider,
            Provider<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderProvider) {
        this.environmentProvider = environmentProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.adConfigProvider = adConfigProvider;
        this.deviceStateBuilderProvider = deviceStateBuilderProvider;
    }

    @Override
    public void injectMembers(RequestPayload.Device.DeviceBuilder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.environment = environmentProvider.get();
        instance.networkInfoProvider = networkInfoProvider.get();
        instance.adConfig = adConfigProvider.get();
        instance.deviceStateBuilder = deviceStateBuilderProvider.get();
    }

    public static MembersInjector<RequestPayload.Device.DeviceBuilder> create(
            Provider<DeviceEnvironment> environmentProvider,
            Provider<NetworkInfoProvider> networkInfoProvider, Provider<AdConfig> adConfigProvider,
            Provider<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderProvider) {
        return new DeviceBuilderMembersInjector(environmentProvider, networkInfoProvider,
                adConfigProvider, deviceStateBuilderProvider);
    }
}
