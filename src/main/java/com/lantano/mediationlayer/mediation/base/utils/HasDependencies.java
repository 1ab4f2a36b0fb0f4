package com.lantano.mediationlayer.mediation.base.utils;

import android.annotation.SuppressLint;

import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 *  The HasDependencies keeps the state of the different
 *  instances by checking with reflections if a Mediation has
 *  dependencies or not.
 */

public enum HasDependencies {

    /**
     * A single enum instance holds the cache, so every caller shares one map for the life of the
     * process.
     */
    INSTANCE;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Boolean> dependencies = new HashMap<>();

    /**
     *  Checks if the given path has mediation.
     *
     * @param name the name of the mediation, used for debugging log
     * @param path the path, formed by package and class name
     * @return true if the dependencies were resolved or false otherwise
     */

    public boolean check(int name, String path) {

        // The lookup runs once per name. Later calls return the cached result even if a different
        // path is passed, so a second path for the same name is never checked.
        if(!this.dependencies.containsKey(name)) {

            final boolean hasDependencies = ReflectionMediation.checkForClass(path);

            if(!hasDependencies) {

                /*
                 *  This information may help the publisher to solve the
                 *  unresolved dependencies.
                 */

                Logger.INSTANCE.d("Unresolved dependencies: ", MediationNames.convertMediationIntToStringName(name));
            }

            this.dependencies.put(name, hasDependencies);
        }

        // Unboxing cannot fail here because the branch above always stores a value for this name.
        return this.dependencies.get(name);
    }
}
