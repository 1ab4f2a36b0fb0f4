/*
 * Fills a CacheAdRequestFactory with the app info and device builders it inherits from the request
 * factory hierarchy, plus the local ad cache that its getAdCache returns. The providers are stored
 * once and queried again on each injection.
 */
package com.vungle.publisher;

import com.vungle.publisher.CacheAdRequest.CacheAdRequestFactory;
import com.vungle.publisher.RequestPayload.AppInfo.AppInfoBuilder;
import com.vungle.publisher.RequestPayload.Device.DeviceBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheAdRequestFactoryMembersInjector implements MembersInjector<CacheAdRequestFactory> {
  private final Provider<AppInfoBuilder> appInfoBuilderProvider;
  private final Provider<DeviceBuilder> deviceBuilderProvider;
  private final Provider<LocalAdStore.Cache> adCacheProvider;

  public CacheAdRequestFactoryMembersInjector(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<LocalAdStore.Cache> adCacheProvider) {
    assert appInfoBuilderProvider != null;
    this.appInfoBuilderProvider = appInfoBuilderProvider;
    assert deviceBuilderProvider != null;
    this.deviceBuilderProvider = deviceBuilderProvider;
    assert adCacheProvider != null;
    this.adCacheProvider = adCacheProvider;
  }

  @Override
  public void injectMembers(CacheAdRequestFactory instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBuilder = appInfoBuilderProvider.get();
    instance.deviceBuilder = deviceBuilderProvider.get();
    // Without this assignment, getAdCache would hand the parent a null cache.
    instance.adCache = adCacheProvider.get();
  }

  /**
   * Takes the providers in the same order as the constructor, which assigns them by position.
   */
  public static MembersInjector<CacheAdRequestFactory> create(
      Provider<AppInfoBuilder> appInfoBuilderProvider,
      Provider<DeviceBuilder> deviceBuilderProvider,
      Provider<LocalAdStore.Cache> adCacheProvider) {
    return new CacheAdRequestFactoryMembersInjector(
        appInfoBuilderProvider, deviceBuilderProvider, adCacheProvider);
  }
}
