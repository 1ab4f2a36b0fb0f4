/*
 * Supplies PlacementsAdRequestFactory instances for Dagger. Each get call creates a new factory
 * and injects its fields, including the placements builder factory that fromPlacement needs,
 * before returning it.
 */
package com.vungle.publisher;

import com.vungle.publisher.PlacementsAdRequest.PlacementsAdRequestFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlacementsAdRequestFactoryFactory implements Factory<PlacementsAdRequestFactory> {
  private final MembersInjector<PlacementsAdRequestFactory> membersInjector;

  public PlacementsAdRequestFactoryFactory(
      MembersInjector<PlacementsAdRequestFactory> membersInjector) {
    // Checked only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PlacementsAdRequestFactory get() {
    return MembersInjectors.injectMembers(membersInjector, new PlacementsAdRequestFactory());
  }

  public static Factory<PlacementsAdRequestFactory> create(
      MembersInjector<PlacementsAdRequestFactory> membersInjector) {
    return new PlacementsAdRequestFactoryFactory(membersInjector);
  }
}
