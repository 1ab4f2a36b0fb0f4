/*
 * Fills the dependency fields of an AdMetadataResponseFactory from four providers: two fields the
 * factory inherits from its parent factories and two of its own. The constructor only stores the
 * providers. Each injectMembers call asks every provider for a value again, so whether factories
 * share instances depends on how those providers are bound.
 */
package com.vungle.publisher;

import com.vungle.publisher.AdMetadataResponse.AdMetadataResponseFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdMetadataResponseFactoryMembersInjector implements
    MembersInjector<AdMetadataResponseFactory> {
  private final Provider<ResponseData.ResponseDataFactory> parentFactoryProvider;
  private final Provider<CreativeAdResponse.Creative.CreativeFactory> creativeFactoryProvider;
  private final Provider<ResponseContext> responseContextProvider;
  private final Provider<BundleMedia.BundleMediaFactory> bundleMediaFactoryProvider;

  public AdMetadataResponseFactoryMembersInjector(
      Provider<ResponseData.ResponseDataFactory> parentFactoryProvider,
      Provider<CreativeAdResponse.Creative.CreativeFactory> creativeFactoryProvider,
      Provider<ResponseContext> responseContextProvider,
      Provider<BundleMedia.BundleMediaFactory> bundleMediaFactoryProvider) {
    assert parentFactoryProvider != null;
    this.parentFactoryProvider = parentFactoryProvider;
    assert creativeFactoryProvider != null;
    this.creativeFactoryProvider = creativeFactoryProvider;
    assert responseContextProvider != null;
    this.responseContextProvider = responseContextProvider;
    assert bundleMediaFactoryProvider != null;
    this.bundleMediaFactoryProvider = bundleMediaFactoryProvider;
  }

  @Override
  public void injectMembers(AdMetadataResponseFactory instance) {
    // A null target fails at once with a NullPointerException, before any assignment is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are matched to fields by position in the constructor and create, so the order
    // there decides which provider feeds responseDataFactory and which feeds creativeFactory.
    instance.responseDataFactory = parentFactoryProvider.get();
    instance.creativeFactory = creativeFactoryProvider.get();
    instance.responseContext = responseContextProvider.get();
    instance.bundleMediaFactory = bundleMediaFactoryProvider.get();
  }

  /**
   * Static entry point that forwards the four providers unchanged, in constructor order, to a new
   * injector.
   */
  public static MembersInjector<AdMetadataResponseFactory> create(
      Provider<ResponseData.ResponseDataFactory> parentFactoryProvider,
      Provider<CreativeAdResponse.Creative.CreativeFactory> creativeFactoryProvider,
      Provider<ResponseContext> responseContextProvider,
      Provider<BundleMedia.BundleMediaFactory> bundleMediaFactoryProvider) {
    return new AdMetadataResponseFactoryMembersInjector(
        parentFactoryProvider, creativeFactoryProvider, responseContextProvider,
        bundleMediaFactoryProvider);
  }
}
