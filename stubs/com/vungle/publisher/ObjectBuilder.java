/*
 * Stand-in for the Vungle SDK's builder base (com.vungle.publisher.ObjectBuilder), written from how
 * the protocol classes in src/main/java/com/vungle/publisher extend it.
 */
package com.vungle.publisher;

/**
 * Two pairs of hooks: builders override newInstance/createArray, payload factories override
 * createInstance/newArray. newInstance and createArray hand over to the other pair, so
 * buildPayload's newInstance() reaches a factory's createInstance().
 */
public abstract class ObjectBuilder<T> {

    protected T newInstance() {
        return createInstance();
    }

    protected T[] createArray(int length) {
        return newArray(length);
    }

    protected T createInstance() {
        throw new UnsupportedOperationException("createInstance");
    }

    protected T[] newArray(int size) {
        throw new UnsupportedOperationException("newArray");
    }
}
