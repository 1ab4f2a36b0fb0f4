/*
 * Fills a JsonAdResponseFactory with the response data factory it inherits and the response
 * context that its createInstance passes to every new JsonAdResponse. Both providers are asked
 * again on each injection.
 */
package com.vungle.publisher;

import com.vungle.publisher.JsonAdResponse.JsonAdResponseFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonAdResponseFactoryMembersInjector implements MembersInjector<JsonAdResponseFactory> {
  private final Provider<ResponseData.ResponseDataFactory> parentFactoryProvider;
  private final Provider<ResponseContext> responseContextProvider;

  public JsonAdResponseFactoryMembersInjector(
      Provider<ResponseData.ResponseDataFactory> parentFactoryProvider,
      Provider<ResponseContext> responseContextProvider) {
    assert parentFactoryProvider != null;
    this.parentFactoryProvider = parentFactoryProvider;
    assert responseContextProvider != null;
    this.responseContextProvider = responseContextProvider;
  }

  @Override
  public void injectMembers(JsonAdResponseFactory instance) {
    // Rejects a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.responseDataFactory = parentFactoryProvider.get();
    instance.responseContext = responseContextProvider.get();
  }

  /**
   * Static entry point that forwards the two providers, in constructor order, to a new injector.
   */
  public static MembersInjector<JsonAdResponseFactory> create(
      Provider<ResponseData.ResponseDataFactory> parentFactoryProvider,
      Provider<ResponseContext> responseContextProvider) {
    return new JsonAdResponseFactoryMembersInjector(parentFactoryProvider, responseContextProvider);
  }
}
