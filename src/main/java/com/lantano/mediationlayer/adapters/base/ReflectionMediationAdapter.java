/*
 * Turns a list of mediation class names into configured mediation instances, ordered by the given
 * configs. The classes are first instantiated as prototypes. Each config then picks the first
 * matching prototype whose dependencies are present, a fresh instance is created from that
 * prototype's class and set up with the config, and the available type and name pairs are logged.
 */
package com.lantano.mediationlayer.adapters.base;

import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.mediationlayer.mediation.base.utils.ReflectionMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ReflectionMediationAdapter<MEDIATION extends Mediation> {

    List<MEDIATION> getLocalMediations(final String[] classes, final List<Config> configs) {
        List<MEDIATION> mediations = new ArrayList<>();
        for (String adapter : classes) {
            try {
                // An entry whose lookup throws is skipped, so absent providers simply drop out.
                mediations.add((MEDIATION) ReflectionMediation.getClass(adapter));
            } catch (final Exception ignored) {}
        }
        return doCleanSortAndSetup(mediations, configs);
    }

    @SuppressWarnings("unchecked")
    private List<MEDIATION> doCleanSortAndSetup(final List<MEDIATION> mediations, final List<Config> configs) {
        final HashSet<String> availables = new HashSet<>();
        List<MEDIATION> sortedMediations = new ArrayList<>();
        for(final Config config : configs) {
            for(final MEDIATION mediation : mediations) {
                // Names are compared as ints. A config with no match adds nothing, and a config
                // that appears twice yields two separate instances.
                if(mediation.hasDependencies() && mediation.getName() == config.getName()) {
                    try {
                        MEDIATION newMediationInstance = (MEDIATION) ReflectionMediation.getClass(mediation.getClass().getName());
                        newMediationInstance.setUp(config);
                        sortedMediations.add(newMediationInstance);

                        String readableAvailable = newMediationInstance.getType() + " " +
                                MediationNames.convertMediationIntToStringName(newMediationInstance.getName());
                        availables.add(readableAvailable);

                        break;
                    } catch(Exception ignored) {
                        // A failed creation or setUp skips this config.
                        break;
                    }
                }
            }
        }
        for(final String available : availables) Logger.INSTANCE.d("Available:", available);
        return sortedMediations;
    }
}
