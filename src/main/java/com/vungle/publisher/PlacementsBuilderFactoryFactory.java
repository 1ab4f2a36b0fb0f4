/*
 * Supplies PlacementsBuilderFactory instances for Dagger, creating a new factory on each get call
 * and passing it through the members injector before returning it.
 */
package com.vungle.publisher;

import com.vungle.publisher.PlacementsAdRequest.PlacementsBuilder.PlacementsBuilderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlacementsBuilderFactoryFactory implements Factory<PlacementsBuilderFactory> {
  private final MembersInjector<PlacementsBuilderFactory> membersInjector;

  public PlacementsBuilderFactoryFactory(
      MembersInjector<PlacementsBuilderFactory> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PlacementsBuilderFactory get() {
    // The nested factory's constructor is package-private, and it is reachable here because both
    // classes share a package.
    return MembersInjectors.injectMembers(membersInjector, new PlacementsBuilderFactory());
  }

  public static Factory<PlacementsBuilderFactory> create(
      MembersInjector<PlacementsBuilderFactory> membersInjector) {
    return new PlacementsBuilderFactoryFactory(membersInjector);
  }
}
