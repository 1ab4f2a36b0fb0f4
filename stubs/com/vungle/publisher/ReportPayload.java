/*
 * Stand-in for the Vungle SDK's report payload (com.vungle.publisher.ReportPayload);
 * InjectedReportPayloadInnerFactory in src/main/java/com/vungle/publisher only constructs its entry
 * factory.
 */
package com.vungle.publisher;

public class ReportPayload {

    public static class Report {

        public static class Entry {

            public static class EntryFactory {

                EntryFactory() { }
            }
        }
    }
}
