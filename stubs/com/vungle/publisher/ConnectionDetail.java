/*
 * Stand-in for the Vungle SDK's connection detail (com.vungle.publisher.ConnectionDetail), written
 * from how RequestPayload in src/main/java/com/vungle/publisher reads it.
 */
package com.vungle.publisher;

public interface ConnectionDetail {

    /**
     * The value sent as connection_type_detail.
     */
    String getName();

    /**
     * The coarse type sent as connection_type.
     */
    ConnectionType getConnectionType();
}
