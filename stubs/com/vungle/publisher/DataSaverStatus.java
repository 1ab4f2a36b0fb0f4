/*
 * Stand-in for the Vungle SDK's DataSaverStatus (com.vungle.publisher.DataSaverStatus); the protocol classes in
 * src/main/java/com/vungle/publisher only write it with putOpt, and no stand-in here reports one,
 * so it has no constants.
 */
package com.vungle.publisher;

public enum DataSaverStatus {
}
