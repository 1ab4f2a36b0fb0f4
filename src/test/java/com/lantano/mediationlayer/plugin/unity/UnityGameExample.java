package com.lantano.mediationlayer.plugin.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standins.StandIns;

/**
 * What a Unity game does through the plug-in (Unity itself implements the listener through a
 * proxy): it listens, starts the layer, asks what is loaded, fetches, and shows each kind of ad,
 * ad types being MediationType ordinals. Run by the README's example command, with the stand-ins
 * on this machine and Robolectric as the host.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample implements UnityPlugin.UnityPluginListener {

    private static final int BANNER = 0;
    private static final int INTERSTITIAL = 1;
    private static final int VIDEO = 2;
    private static final int REWARDED_VIDEO = 3;

    private Activity activity;
    private int closes;

    @Test
    public void run() throws InterruptedException {
        StandIns.startAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        UnityPlugin.setLogging(true);
        UnityPlugin.init(activity, "example", this);
        while (!(UnityPlugin.isAdTypeLoaded(BANNER) && UnityPlugin.isAdTypeLoaded(INTERSTITIAL)
                && UnityPlugin.isAdTypeLoaded(VIDEO) && UnityPlugin.isAdTypeLoaded(REWARDED_VIDEO))) {
            step();
        }
        System.out.println("[game] isAdTypeLoaded(7) = " + UnityPlugin.isAdTypeLoaded(7));
        UnityPlugin.fetch(activity, INTERSTITIAL);

        UnityPlugin.showBanner(activity, "menu");
        // One full-screen ad at a time: each show waits for the one before to close.
        UnityPlugin.showInterstitial(activity, "level1");
        waitForCloses(1);
        UnityPlugin.showVideo(activity, "bonus");
        waitForCloses(2);
        UnityPlugin.showRewardedVideo(activity, "coins");
        waitForCloses(3);
        UnityPlugin.hideBanner(activity);
        step();
        System.out.println("[back end] " + StandIns.backend().events().size() + " events recorded");
    }

    private void waitForCloses(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (closes < count && System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper, and any ad activity the plug-in started, as the device would. */
    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                    activityClass(intent), intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            shown.get().finish();
            shown.pause().stop().destroy();
        }
        Thread.sleep(20);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override public void onInit(boolean isSuccess) {
        print("onInit " + isSuccess);
    }

    @Override public void onMediationTypeLoad(int adType) {
        print("onMediationTypeLoad " + adType);
    }

    @Override public void onError(String description, int adType, String extra) {
        print("onError " + description + " " + adType + " " + extra);
    }

    @Override public void onClose(int adType, String name, String extra) {
        print("onClose " + adType + " " + name + " " + extra);
        closes++;
    }

    @Override public void onClick(int adType, String name, String extra) {
        print("onClick " + adType + " " + name + " " + extra);
    }

    @Override public void onShow(int adType, String name, String extra, int w, int h) {
        print("onShow " + adType + " " + name + " " + extra + " " + w + "x" + h);
    }

    @Override public void onReward(int adType, String name, String extra) {
        print("onReward " + adType + " " + name + " " + extra);
    }
}
