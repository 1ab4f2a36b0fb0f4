/*
 * Plays the system's part for ExampleActivity. The loop idles the main looper and takes any
 * activity the app started. It runs that activity for about 300 ms, then finishes and destroys it
 * so the library sees a close. It stops once the back end has recorded a rewarded-video show, or
 * after 30 seconds. It then prints every recorded event and fails if the rewarded show never came.
 */
package com.lantano.mediationlayer.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standins.StandIns;

/**
 * Plays the system's part for ExampleActivity under Robolectric: starts the stand-ins, launches
 * the app, runs each full-screen ad the library starts and closes it after a moment, then prints
 * what the back end recorded. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() throws InterruptedException {
        StandIns.startAll();
        Activity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        // A 30-second cap, so a stuck sequence ends the loop instead of hanging the test.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !rewarded()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the next started intent, if any; at most one full-screen ad is handled per
            // pass.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                System.out.println("[system] starts " + intent.getComponent().getShortClassName());
                // The activity class comes from the intent's component name, so any full-screen ad
                // activity the library picks can be run.
                ActivityController<Activity> shown = Robolectric.buildActivity(activityClass(intent), intent).setup();
                // Keeps idling the main looper while the ad is "on screen", so its main-thread
                // work runs.
                waitMillis(300);
                System.out.println("[system] closes " + intent.getComponent().getShortClassName());
                // Finishing and then tearing down the activity is what makes the library report
                // the close, which starts the next show in ExampleActivity.
                shown.get().finish();
                shown.pause().stop().destroy();
            }
            waitMillis(20);
        }
        System.out.println("[back end] " + StandIns.backend().events().size() + " events recorded:");
        for (Map<String, String> event : StandIns.backend().events()) {
            System.out.println("[back end]   event " + event.get("event") + " type " + event.get("type")
                    + " provider " + event.get("provider") + " tag " + event.get("tag"));
        }
        if (!rewarded()) {
            throw new AssertionError("the example did not reach its rewarded video");
        }
    }

    private static boolean rewarded() {
        for (Map<String, String> event : StandIns.backend().events()) {
            // Event 103 is a show and type 4 is rewarded video, so this is the last step of the
            // example's sequence.
            if ("103".equals(event.get("event")) && "4".equals(event.get("type"))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked; a name that cannot be loaded becomes an
            // IllegalStateException.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike a plain sleep, this idles the main looper every 10 ms while it waits.
     */
    private static void waitMillis(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
