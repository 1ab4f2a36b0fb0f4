/*
 * Supplies CacheAdRequestFactory instances for Dagger, building a new factory on each get call and
 * filling its fields through the members injector before returning it.
 */
package com.vungle.publisher;

import com.vungle.publisher.CacheAdRequest.CacheAdRequestFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CacheAdRequestFactoryFactory implements Factory<CacheAdRequestFactory> {
  private final MembersInjector<CacheAdRequestFactory> membersInjector;

  public CacheAdRequestFactoryFactory(MembersInjector<CacheAdRequestFactory> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CacheAdRequestFactory get() {
    // The factory's constructor is package-private, and this class can call it because both sit in
    // the same package.
    return MembersInjectors.injectMembers(membersInjector, new CacheAdRequestFactory());
  }

  public static Factory<CacheAdRequestFactory> create(
      MembersInjector<CacheAdRequestFactory> membersInjector) {
    return new CacheAdRequestFactoryFactory(membersInjector);
  }
}
