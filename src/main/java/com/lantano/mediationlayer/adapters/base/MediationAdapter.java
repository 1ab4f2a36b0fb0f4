/*
 * Holds an ordered list of ad mediations of one kind and drives them. setUp fills the list and may
 * shuffle it, init and retry load entries one at a time until one succeeds, and show walks the
 * list until an entry displays an ad. A successful load is reported through DelegateManager,
 * running out of entries is reported through Analytics, and a failed show is reported as a
 * DelegateManager error. All of these calls share the list, so init, retry and show have nothing
 * to work on until setUp has run.
 */
package com.lantano.mediationlayer.adapters.base;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.mediation.extras.InterstitialMediationNoOp;
import com.lantano.mediationlayer.mediation.extras.VideoMediationNoOp;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class MediationAdapter<MEDIATION extends Mediation> implements GeneralInterface {
    /**
     * The rnd passed to setUp is read as a percentage chance of shuffling; RND_MIN turns shuffling
     * off.
     */
    public static final int RND_MIN = 0;
    private static final int RND_MAX = 100;
    protected static final int DEFAULT_SHOW_LAPS = 2;

    /**
     * The order of this list is the priority for both loading and showing.
     */
    protected final List<MEDIATION> mediations = new ArrayList<>();

    private final Random random = new Random(System.nanoTime());

    public MediationAdapter() {
    }

    /**
     * Methods for adapter initialization
     **/
    public void setUp(final String[] classes, final List<Config> configs, final int rnd) {
        // This appends, so a second setUp call adds another set of mediations after the first.
        mediations.addAll(internalGetMediation(classes, configs));
        shuffle(rnd);
    }

    /**
     * Example: with rnd 30 the draw is 0 to 100 and the list is shuffled on 0 to 30, which is 31
     * of 101 values. With rnd 100 it is always shuffled, and with a negative rnd it never is.
     */
    private void shuffle(final int rnd) {
        if (rnd != RND_MIN) {
            final int numberDrawn = random.nextInt(RND_MAX + 1);
            if (numberDrawn <= rnd) Collections.shuffle(mediations, random);
        }
    }

    protected List<MEDIATION> internalGetMediation(final ReflectionMediationAdapter reflectionMediationAdapter,
                                                   final String[] classes, final List<Config> configs) {
        return reflectionMediationAdapter.getLocalMediations(classes, configs);
    }

    protected abstract List<MEDIATION> internalGetMediation(final String[] classes, final List<Config> configs);

    /**
     * Methods for mediation platform management
     **/
    public void init(final Activity activity) {
        internalInit(activity, 0, mediations.size());
    }

    /**
     * Loads the entry at loadPosition on the UI thread and stops on success. On a failed load it
     * moves to the next index with the whole list size as the end, so finishPosition only limits
     * the first step. An entry that already reports loaded gets no init, which ends the chain.
     */
    protected void internalInit(final Activity activity, final int loadPosition, final int finishPosition) {
        if (activity != null) {
            if (mediations.size() > 0 && loadPosition < finishPosition) {
                final MEDIATION adapter = mediations.get(loadPosition);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!adapter.isLoaded()) {
                            adapter.init(activity, new MediationAdapterListener() {
                                @Override
                                public void onLoad(final boolean isLoaded) {
                                    if (isLoaded) {
                                        DelegateManager.INSTANCE.notifyOnMediationTypeLoad(adapter.getType());
                                    } else {
                                        internalInit(activity, loadPosition + 1, mediations.size());
                                    }
                                }
                            });
                        }
                    }
                });
            } else if(mediations.size() > 0 && !isLoaded()) {
                // Reached once the index runs past the end with nothing loaded. For interstitial
                // or video lists, one failure event is sent for each type present, using
                // placeholder NoOp mediations; otherwise the first entry is reported.
                if(mediations.get(0).getType() == MediationType.INTERSTITIAL |
                        mediations.get(0).getType() == MediationType.VIDEO) {
                    for(final MEDIATION mediation : mediations)
                        if(mediation.getType() == MediationType.INTERSTITIAL) {
                            Analytics.INSTANCE.send(new InterstitialMediationNoOp(), AnalyticsEvent.REQUEST_AN_FAIL);
                            break;
                        }
                    for(final MEDIATION mediation : mediations)
                        if(mediation.getType() == MediationType.VIDEO) {
                            Analytics.INSTANCE.send(new VideoMediationNoOp(), AnalyticsEvent.REQUEST_AN_FAIL);
                            break;
                        }
                } else Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    public void retry(final Activity activity) {
        internalRetry(activity, 0);
    }

    /**
     * Retries only the entry at retryPosition, directly on the caller's thread. If that retry
     * fails, loading continues through internalInit from the next index instead of through further
     * retries.
     */
    private void internalRetry(final Activity activity, final int retryPosition) {
        if (activity != null) {
            if (mediations.size() > 0 && retryPosition < mediations.size()) {
                final MEDIATION adapter = mediations.get(retryPosition);
                if(!adapter.isLoaded()) {
                    adapter.retry(activity,new MediationAdapterListener() {
                        @Override
                        public void onLoad(final boolean isLoaded) {
                            if (!isLoaded) internalInit(activity, (retryPosition + 1), mediations.size());
                        }
                    });
                }
            } else {
                Logger.INSTANCE.d("Unsuccessful");
                if(mediations.size() > 0 && !isLoaded())
                    Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
            }
        }
    }

    public void pause() {
        for (MEDIATION adapter : mediations) if (adapter.isLoaded()) adapter.pause();
    }

    protected boolean internalShow(final Activity activity, final String placementId, final MediationType type) {
        boolean isShowing = false;
        // Without an activity, no mediation is asked, the error is still sent and the result is
        // false.
        if(activity != null) {
            for (int i = 0; i < DEFAULT_SHOW_LAPS; i++) {
                if(!isShowing) {
                    for (MEDIATION mediation : mediations) {
                        if(mediation.show(activity, placementId)) {
                            isShowing = true;
                            break;
                        }
                    }
                }
            }
        }
        if(!isShowing) DelegateManager.INSTANCE.notifyOnError("No ads available",
                type, placementId);

        return isShowing;
    }

    public void resume() {
        for (MEDIATION adapter : mediations) if (adapter.isLoaded()) adapter.resume();
    }

    /**
     * Returns true if any single mediation holds a loaded ad.
     */
    public boolean isLoaded() {
        for (MEDIATION mediation : mediations) if (mediation.isLoaded()) return true;
        return false;
    }

    protected boolean contains(final MediationType mediationType) {
        for (MEDIATION mediation : mediations) {
            if(mediation.getType() == mediationType) return true;
        }
        return false;
    }

    /**
     * Returns the live list, so changes made through it affect this adapter.
     */
    public List<MEDIATION> getItems() {
        return mediations;
    }

    /**
     * A mediation calls this with the outcome of a load or retry; false makes the adapter try the
     * next entry.
     */
    public interface MediationAdapterListener {
        void onLoad(boolean isLoaded);
    }
}
