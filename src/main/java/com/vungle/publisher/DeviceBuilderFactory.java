/*
 * Creates a fresh DeviceBuilder on every get() call and runs it through the members injector given
 * at construction before returning it. DeviceBuilder.build() dereferences its injected
 * environment, network provider and device-state builder, so a builder needs this injection step
 * before it is built.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceBuilderFactory implements Factory<RequestPayload.Device.DeviceBuilder> {
  private final MembersInjector<RequestPayload.Device.DeviceBuilder> deviceBuilderMembersInjector;

  public DeviceBuilderFactory(MembersInjector<RequestPayload.Device.DeviceBuilder> deviceBuilderMembersInjector) {  
    // Only checked when assertions are enabled; otherwise a null injector is stored and fails only
    // when get() runs.
    assert deviceBuilderMembersInjector != null;
    this.deviceBuilderMembersInjector = deviceBuilderMembersInjector;
  }

  @Override
  public RequestPayload.Device.DeviceBuilder get() {  
    return MembersInjectors.injectMembers(deviceBuilderMembersInjector, new RequestPayload.Device.DeviceBuilder());
  }

  public static Factory<RequestPayload.Device.DeviceBuilder> create(MembersInjector<RequestPayload.Device.DeviceBuilder> deviceBuilderMembersInjector) {  
    return new DeviceBuilderFactory(deviceBuilderMembersInjector);
  }
}
