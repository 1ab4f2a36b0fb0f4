/*
 * Fills the six injected fields of a DeviceStateBuilder from providers captured at construction,
 * with one provider per field. The matching factory calls injectMembers on each new builder, and
 * DeviceStateBuilder.build() then reads these fields. A builder that skipped this step would throw
 * a NullPointerException at its first environment access in build().
 */
package com.vungle.publisher;

import android.content.Context;

import com.vungle.publisher.env.DeviceEnvironment;
import com.vungle.publisher.env.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceStateBuilderMembersInjector implements MembersInjector<RequestPayload.DeviceState.DeviceStateBuilder> {
  private final Provider<Context> contextProvider;
  private final Provider<RequestPayload.LocationInfo.LocationInfoBuilder> locationBuilderProvider;
  private final Provider<DeviceEnvironment> environmentProvider;
  private final Provider<NetworkInfoProvider> networkInfoProvider;
  private final Provider<AdConfig> adConfigProvider;
  private final Provider<SettingsProvider> settingsProvider;

  /**
   * Parameter order is context, location builder, device environment, network info, ad config,
   * settings, and create() forwards them unchanged in that order.
   */
  public DeviceStateBuilderMembersInjector(Provider<Context> contextProvider, Provider<RequestPayload.LocationInfo.LocationInfoBuilder> locationBuilderProvider, Provider<DeviceEnvironment> environmentProvider, Provider<NetworkInfoProvider> networkInfoProvider, Provider<AdConfig> adConfigProvider, Provider<SettingsProvider> settingsProvider) {  
    // These checks run only with assertions enabled, so in a normal run a null provider is
    // accepted here and fails later inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationBuilderProvider != null;
    this.locationBuilderProvider = locationBuilderProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert networkInfoProvider != null;
    this.networkInfoProvider = networkInfoProvider;
    assert adConfigProvider != null;
    this.adConfigProvider = adConfigProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(RequestPayload.DeviceState.DeviceStateBuilder instance) {  
    // A null target is rejected before any provider is asked, so a bad call triggers no provider
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    // Each injection makes a fresh get() call, so whether state builders share a location builder
    // depends on the provider's scoping.
    instance.locationBuilder = locationBuilderProvider.get();
    instance.environment = environmentProvider.get();
    instance.networkInfoProvider = networkInfoProvider.get();
    instance.adConfig = adConfigProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<RequestPayload.DeviceState.DeviceStateBuilder> create(Provider<Context> contextProvider, Provider<RequestPayload.LocationInfo.LocationInfoBuilder> locationBuilderProvider, Provider<DeviceEnvironment> environmentProvider, Provider<NetworkInfoProvider> networkInfoProvider, Provider<AdConfig> adConfigProvider, Provider<SettingsProvider> settingsProvider) {  
    return new DeviceStateBuilderMembersInjector(contextProvider, locationBuilderProvider, environmentProvider, networkInfoProvider, adConfigProvider, settingsProvider);
  }
}
