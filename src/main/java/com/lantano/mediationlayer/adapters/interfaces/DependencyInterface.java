/*
 * Single query an adapter answers: whether it has dependencies.
 */
package com.lantano.mediationlayer.adapters.interfaces;

public interface DependencyInterface {
    boolean hasDependencies();
}
