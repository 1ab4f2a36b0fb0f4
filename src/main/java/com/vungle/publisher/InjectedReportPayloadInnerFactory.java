/*
 * Supplies ReportPayload.Report.Entry.EntryFactory instances for Dagger: every get call builds a
 * new entry factory and runs the stored members injector on it before returning it.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InjectedReportPayloadInnerFactory implements Factory<ReportPayload.Report.Entry.EntryFactory> {
  private final MembersInjector<ReportPayload.Report.Entry.EntryFactory> membersInjector;

  public InjectedReportPayloadInnerFactory(MembersInjector<ReportPayload.Report.Entry.EntryFactory> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReportPayload.Report.Entry.EntryFactory get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new ReportPayload.Report.Entry.EntryFactory());
  }

  public static Factory<ReportPayload.Report.Entry.EntryFactory> create(
      MembersInjector<ReportPayload.Report.Entry.EntryFactory> membersInjector) {
    return new InjectedReportPayloadInnerFactory(membersInjector);
  }
}
