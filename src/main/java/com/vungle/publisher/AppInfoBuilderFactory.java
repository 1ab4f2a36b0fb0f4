/*
 * Supplies ready-to-use AppInfoBuilder objects through Dagger's Factory interface. Each get() call
 * constructs a fresh builder through its package-private constructor. It then hands the builder to
 * the stored members injector, which sets its injected field before the builder is returned.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppInfoBuilderFactory implements Factory<RequestPayload.AppInfo.AppInfoBuilder> {
  private final MembersInjector<RequestPayload.AppInfo.AppInfoBuilder> appInfoBuilderMembersInjector;

  public AppInfoBuilderFactory(MembersInjector<RequestPayload.AppInfo.AppInfoBuilder> appInfoBuilderMembersInjector) {  
    assert appInfoBuilderMembersInjector != null;
    this.appInfoBuilderMembersInjector = appInfoBuilderMembersInjector;
  }

  @Override
  public RequestPayload.AppInfo.AppInfoBuilder get() {  
    // A new builder is made on every call, so callers never share one instance; the returned
    // object is the same one the injector just filled.
    return MembersInjectors.injectMembers(appInfoBuilderMembersInjector, new RequestPayload.AppInfo.AppInfoBuilder());
  }

  public static Factory<RequestPayload.AppInfo.AppInfoBuilder> create(MembersInjector<RequestPayload.AppInfo.AppInfoBuilder> appInfoBuilderMembersInjector) {  
    return new AppInfoBuilderFactory(appInfoBuilderMembersInjector);
  }
}
