/*
 * Supplies AdMetadataResponseFactory instances for Dagger: each get call builds a new factory and
 * passes it through the members injector, so its fields are filled before it is returned.
 */
package com.vungle.publisher;

import com.vungle.publisher.AdMetadataResponse.AdMetadataResponseFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AdMetadataResponseFactoryFactory implements Factory<AdMetadataResponseFactory> {
  private final MembersInjector<AdMetadataResponseFactory> membersInjector;

  public AdMetadataResponseFactoryFactory(
      MembersInjector<AdMetadataResponseFactory> membersInjector) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null injector is stored
    // as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdMetadataResponseFactory get() {
    return MembersInjectors.injectMembers(membersInjector, new AdMetadataResponseFactory());
  }

  public static Factory<AdMetadataResponseFactory> create(
      MembersInjector<AdMetadataResponseFactory> membersInjector) {
    return new AdMetadataResponseFactoryFactory(membersInjector);
  }
}
