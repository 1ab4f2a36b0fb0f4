/*
 * Produces a fresh DeviceStateBuilder per get() call and passes it through the stored members
 * injector, so its context, environment, network, ad-config, settings and location-builder fields
 * are set before it is returned. DeviceBuilder holds one of these builders and calls its build()
 * to fill the device's nested state.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceStateBuilderFactory implements Factory<RequestPayload.DeviceState.DeviceStateBuilder> {
  private final MembersInjector<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderMembersInjector;

  public DeviceStateBuilderFactory(MembersInjector<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderMembersInjector) {  
    assert deviceStateBuilderMembersInjector != null;
    this.deviceStateBuilderMembersInjector = deviceStateBuilderMembersInjector;
  }

  @Override
  public RequestPayload.DeviceState.DeviceStateBuilder get() {  
    // The returned instance is the same object the injector mutated.
    return MembersInjectors.injectMembers(deviceStateBuilderMembersInjector, new RequestPayload.DeviceState.DeviceStateBuilder());
  }

  public static Factory<RequestPayload.DeviceState.DeviceStateBuilder> create(MembersInjector<RequestPayload.DeviceState.DeviceStateBuilder> deviceStateBuilderMembersInjector) {  
    return new DeviceStateBuilderFactory(deviceStateBuilderMembersInjector);
  }
}
