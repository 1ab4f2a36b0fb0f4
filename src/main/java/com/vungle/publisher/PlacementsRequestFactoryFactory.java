/*
 * Supplies PlacementsRequestFactory instances for Dagger. Each get call creates a new factory and
 * injects its settings and builders before returning it, which fromCache relies on.
 */
package com.vungle.publisher;

import com.vungle.publisher.PlacementsRequest.PlacementsRequestFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlacementsRequestFactoryFactory implements Factory<PlacementsRequestFactory> {
  private final MembersInjector<PlacementsRequestFactory> membersInjector;

  public PlacementsRequestFactoryFactory(
      MembersInjector<PlacementsRequestFactory> membersInjector) {
    // Evaluated only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PlacementsRequestFactory get() {
    return MembersInjectors.injectMembers(membersInjector, new PlacementsRequestFactory());
  }

  public static Factory<PlacementsRequestFactory> create(
      MembersInjector<PlacementsRequestFactory> membersInjector) {
    return new PlacementsRequestFactoryFactory(membersInjector);
  }
}
