/*
 * Drives the Unity bridge as a game would. It starts the local services, inits UnityPlugin for app
 * "house" with a Game listener that records each callback as one string, and waits for the banner
 * (ordinal 0) to load. It then checks isAdTypeLoaded for a loaded type, an unloaded type and an
 * unused ordinal, and confirms that showing the banner reports its size. Last, with auto fetch
 * off, it shows a rewarded video and expects an error.
 */
package com.lantano.mediationlayer.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.mediationlayer.TestSupport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.StandIns;

/**
 * The Unity bridge as a game calls it: events arrive with ad types as ordinals, and onShow with
 * the banner's size.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

    private static final class Game implements UnityPlugin.UnityPluginListener {
        /**
         * A CopyOnWriteArrayList lets the test thread read and search the list while callbacks
         * keep adding to it.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override public void onInit(boolean isSuccess) {
            calls.add("onInit " + isSuccess);
        }

        @Override public void onMediationTypeLoad(int adType) {
            calls.add("onMediationTypeLoad " + adType);
        }

        @Override public void onError(String description, int adType, String extra) {
            calls.add("onError " + description + " " + adType + " " + extra);
        }

        @Override public void onClose(int adType, String name, String extra) {
            calls.add("onClose " + adType + " " + name + " " + extra);
        }

        @Override public void onClick(int adType, String name, String extra) {
            calls.add("onClick " + adType + " " + name + " " + extra);
        }

        @Override public void onShow(int adType, String name, String extra, int w, int h) {
            calls.add("onShow " + adType + " " + name + " " + extra + " " + w + "x" + h);
        }

        @Override public void onReward(int adType, String name, String extra) {
            calls.add("onReward " + adType + " " + name + " " + extra);
        }
    }

    @Test
    public void eventsReachTheGameAsOrdinals() {
        StandIns.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Game game = new Game();

        UnityPlugin.init(activity, "house", game);
        TestSupport.waitFor(() -> game.calls.contains("onMediationTypeLoad 0"), 10000);
        // onInit must be the very first call, ahead of any load event.
        assertEquals("onInit true", game.calls.get(0));
        assertTrue(UnityPlugin.isAdTypeLoaded(0));
        assertFalse(UnityPlugin.isAdTypeLoaded(3));
        // Ordinal 7 lies past the four ad types and must read as not loaded, not fail.
        assertFalse(UnityPlugin.isAdTypeLoaded(7));

        UnityPlugin.showBanner(activity, "menu");
        // onShow carries the ad type ordinal, the name "Lantano", the tag and the banner's width x
        // height, 320x50 here.
        TestSupport.waitFor(() -> game.calls.contains("onShow 0 Lantano menu 320x50"), 10000);

        UnityPlugin.setAutoFetch(false);
        UnityPlugin.showRewardedVideo(activity, "coins");
        // The check runs at once, without waiting, so the error must already be recorded when
        // showRewardedVideo returns: ordinal 3, tag "coins".
        assertTrue(game.calls.toString(), game.calls.contains("onError No ads available 3 coins"));
    }
}
