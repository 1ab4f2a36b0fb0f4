/*
 * Reads capability data from classes named at runtime. Each method loads the class by name, takes
 * its first enum constant, casts it to a query interface and asks it, falling back to false or the
 * empty default when any step throws.
 */
package com.lantano.mediationlayer.test;

import android.content.Context;

import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;

public final class ReflectionTest {

    private ReflectionTest() { }

    public static boolean getHasDependenciesFromClass(String clazzFrom) {
        boolean hasDependencies = false;
        try {
            // Fails into the default when the class is missing, is not an enum (getEnumConstants
            // returns null), has no constants, or its first constant does not implement
            // DependencyInterface.
            DependencyInterface dependencyInterface = DependencyInterface.class.cast(Class.forName(clazzFrom).getEnumConstants()[0]);
            hasDependencies = dependencyInterface.hasDependencies();
        } catch (Exception ignored) {
        }
        return hasDependencies;
    }

    public static String getVersionFromClass(String clazzFrom, Context context){
        String version = "";
        try {
            VersionInterface versionInterface = VersionInterface.class.cast(Class.forName(clazzFrom).getEnumConstants()[0]);
            version = versionInterface.getVersion(context);
        } catch (Exception ignored) {
        }
        return version;
    }
}
