/*
 * Sets the single injected field of an AppInfoBuilder, its app environment, from a provider held
 * since construction. The matching factory runs this on every builder it creates, and build()
 * later reads the app id, bundle and version from that environment.
 */
package com.vungle.publisher;

import com.vungle.publisher.env.AppEnvironment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInfoBuilderMembersInjector implements MembersInjector<RequestPayload.AppInfo.AppInfoBuilder> {
  private final Provider<AppEnvironment> appEnvironmentProvider;

  public AppInfoBuilderMembersInjector(Provider<AppEnvironment> appEnvironmentProvider) {  
    assert appEnvironmentProvider != null;
    this.appEnvironmentProvider = appEnvironmentProvider;
  }

  @Override
  public void injectMembers(RequestPayload.AppInfo.AppInfoBuilder instance) {  
    // A null target is rejected before the provider is asked, so a bad call causes no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether builders share one environment depends
    // on how the provider is scoped.
    instance.appEnvironment = appEnvironmentProvider.get();
  }

  public static MembersInjector<RequestPayload.AppInfo.AppInfoBuilder> create(Provider<AppEnvironment> appEnvironmentProvider) {  
    return new AppInfoBuilderMembersInjector(appEnvironmentProvider);
  }
}
