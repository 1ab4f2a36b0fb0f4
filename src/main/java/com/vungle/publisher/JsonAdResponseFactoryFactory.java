/*
 * Supplies JsonAdResponseFactory instances for Dagger, creating a new factory on every get call
 * and filling its fields through the members injector first.
 */
package com.vungle.publisher;

import com.vungle.publisher.JsonAdResponse.JsonAdResponseFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JsonAdResponseFactoryFactory implements Factory<JsonAdResponseFactory> {
  private final MembersInjector<JsonAdResponseFactory> membersInjector;

  public JsonAdResponseFactoryFactory(MembersInjector<JsonAdResponseFactory> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public JsonAdResponseFactory get() {
    // createInstance passes the injected response context to each new response, so the factory
    // must be injected before it is used.
    return MembersInjectors.injectMembers(membersInjector, new JsonAdResponseFactory());
  }

  public static Factory<JsonAdResponseFactory> create(
      MembersInjector<JsonAdResponseFactory> membersInjector) {
    return new JsonAdResponseFactoryFactory(membersInjector);
  }
}
