/*
 * Stand-in for the Vungle SDK's placement (com.vungle.publisher.Placement), written from how
 * ConfigResponse in src/main/java/com/vungle/publisher fills it.
 */
package com.vungle.publisher;

/**
 * One placement of a config response, as parseConfig fills it.
 */
public class Placement {

    String referenceId;

    Boolean autoCached;

    Boolean incentivized;
}
