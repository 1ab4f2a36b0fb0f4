/*
 * Fills a PlacementsAdRequestFactory with the app info and device builders inherited from the
 * payload factory, and with the PlacementsBuilder factory that fromPlacement uses to attach
 * placement ids. The providers are kept from construction, and each injection asks all three for
 * values again.
 */
package com.vungle.publisher;

import com.vungle.publisher.PlacementsAdRequest.PlacementsAdRequestFactory;
import com.vungle.publisher.PlacementsAdRequest.PlacementsBuilder.PlacementsBuilderFactory;
import com.vungle.publisher.RequestPayload.AppInfo.AppInfoBuilder;
import com.vungle.publisher.RequestPayload.Device.DeviceBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacementsAdRequestFactoryMembersInjector implements
    MembersInjector<PlacementsAdRequestFactory> {
  private final Provider<AppInfoBuilder> appInfoBuilderProvider;
  private final Provider<DeviceBuilder> deviceBuilderProvider;
  private final Provider<PlacementsBuilderFactory> placementsBuilderFactoryProvider;

  public PlacementsAdRequestFactoryMembersInjector(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<PlacementsBuilderFactory> placementsBuilderFactoryProvider) {
    assert appInfoBuilderProvider != null;
    this.appInfoBuilderProvider = appInfoBuilderProvider;
    assert deviceBuilderProvider != null;
    this.deviceBuilderProvider = deviceBuilderProvider;
    assert placementsBuilderFactoryProvider != null;
    this.placementsBuilderFactoryProvider = placementsBuilderFactoryProvider;
  }

  @Override
  public void injectMembers(PlacementsAdRequestFactory instance) {
    // A null target fails before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBuilder = appInfoBuilderProvider.get();
    instance.deviceBuilder = deviceBuilderProvider.get();
    // If this provider yields null, every later fromPlacement call on the factory throws
    // NullPointerException.
    instance.placementsBuilderFactory = placementsBuilderFactoryProvider.get();
  }

  /**
   * The providers are passed on by position, so their order must match the constructor's
   * parameters.
   */
  public static MembersInjector<PlacementsAdRequestFactory> create(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<PlacementsBuilderFactory> placementsBuilderFactoryProvider) {
    return new PlacementsAdRequestFactoryMembersInjector(
        appInfoBuilderProvider, deviceBuilderProvider, placementsBuilderFactoryProvider);
  }
}
