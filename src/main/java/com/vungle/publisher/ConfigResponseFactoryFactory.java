/*
 * Supplies ConfigResponseFactory instances for Dagger, building a new factory on every get call
 * and passing it through the members injector before returning it.
 */
package com.vungle.publisher;

import com.vungle.publisher.ConfigResponse.ConfigResponseFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConfigResponseFactoryFactory implements Factory<ConfigResponseFactory> {
  private final MembersInjector<ConfigResponseFactory> membersInjector;

  public ConfigResponseFactoryFactory(MembersInjector<ConfigResponseFactory> membersInjector) {
    // Evaluated only when the JVM runs with assertions enabled; otherwise a null injector is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ConfigResponseFactory get() {
    return MembersInjectors.injectMembers(membersInjector, new ConfigResponseFactory());
  }

  public static Factory<ConfigResponseFactory> create(
      MembersInjector<ConfigResponseFactory> membersInjector) {
    return new ConfigResponseFactoryFactory(membersInjector);
  }
}
