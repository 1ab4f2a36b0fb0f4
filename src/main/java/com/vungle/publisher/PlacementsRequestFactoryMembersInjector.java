/*
 * Holds the four providers from construction. On each injectMembers call it asks every one of them
 * again and writes the results into the target factory's fields. The constructor's assertions
 * guard against null providers only when the JVM runs with assertions enabled.
 */
package com.vungle.publisher;

import com.vungle.publisher.PlacementsRequest.PlacementsRequestFactory;
import com.vungle.publisher.RequestPayload.AppInfo.AppInfoBuilder;
import com.vungle.publisher.RequestPayload.Device.DeviceBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PlacementsRequestFactory: the inherited appInfoBuilder and deviceBuilder, plus two env
 * objects.
 */
public final class PlacementsRequestFactoryMembersInjector implements
    MembersInjector<PlacementsRequestFactory> {
  private final Provider<AppInfoBuilder> appInfoBuilderProvider;
  private final Provider<DeviceBuilder> deviceBuilderProvider;
  /**
   * Queried once per injection, so a factory keeps the settings object it received even if the
   * provider would later return another.
   */
  private final Provider<com.vungle.publisher.env.SettingsProvider> settingsProvider;
  private final Provider<com.vungle.publisher.env.DeviceEnvironment> deviceEnvironmentProvider;

  public PlacementsRequestFactoryMembersInjector(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<com.vungle.publisher.env.SettingsProvider> settingsProvider,
      Provider<com.vungle.publisher.env.DeviceEnvironment> deviceEnvironmentProvider) {
    assert appInfoBuilderProvider != null;
    this.appInfoBuilderProvider = appInfoBuilderProvider;
    assert deviceBuilderProvider != null;
    this.deviceBuilderProvider = deviceBuilderProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert deviceEnvironmentProvider != null;
    this.deviceEnvironmentProvider = deviceEnvironmentProvider;
  }

  @Override
  public void injectMembers(PlacementsRequestFactory instance) {
    // A null target throws before any provider is queried, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These two fields are inherited from the payload factory, not declared in
    // PlacementsRequestFactory.
    instance.appInfoBuilder = appInfoBuilderProvider.get();
    instance.deviceBuilder = deviceBuilderProvider.get();
    // fromCache reads the placement ids from settings.
    instance.settings = settingsProvider.get();
    // Set here, but nothing in PlacementsRequestFactory reads it.
    instance.deviceEnvironment = deviceEnvironmentProvider.get();
  }

  /**
   * Forwards the providers by position, so callers must pass them in constructor order.
   */
  public static MembersInjector<PlacementsRequestFactory> create(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<com.vungle.publisher.env.SettingsProvider> settingsProvider,
      Provider<com.vungle.publisher.env.DeviceEnvironment> deviceEnvironmentProvider) {
    return new PlacementsRequestFactoryMembersInjector(
        appInfoBuilderProvider, deviceBuilderProvider, settingsProvider,
        deviceEnvironmentProvider);
  }
}
