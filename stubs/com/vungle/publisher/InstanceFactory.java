/*
 * Stand-in for the Vungle SDK's instance factory base (com.vungle.publisher.InstanceFactory),
 * written from how the protocol classes in src/main/java/com/vungle/publisher extend it.
 */
package com.vungle.publisher;

public abstract class InstanceFactory {

    protected InstanceFactory() { }

    /**
     * A new, empty instance on every call.
     */
    protected abstract Object createInstance();

    protected abstract Object[] newArray(int size);
}
