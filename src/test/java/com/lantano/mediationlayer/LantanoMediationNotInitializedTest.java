/*
 * Checks the layer's guards with its back end aimed at a local port where nothing listens. Calls
 * made before init are only logged and reach no listener. Init with an empty id throws. An init
 * whose request cannot connect ends in onInit false, and the layer stays uninitialised.
 */
package com.lantano.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.lantano.mediationlayer.utils.Logger;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mistakes the layer checks before and during init, with a back end that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LantanoMediationNotInitializedTest {

    @Test
    public void callsBeforeInitAreIgnoredAndAnUnreachableBackEndFailsInit() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves that port
        // with nothing listening, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before init, so the init below sends its request to the closed port.
        System.setProperty("lantano.mediation.url", "http://127.0.0.1:" + closedPort + "/api");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        LantanoMediation.INSTANCE.addListener(recorder);
        // A thread-safe list, so lines logged from other threads are still collected safely.
        List<String> log = new CopyOnWriteArrayList<>();
        Logger.INSTANCE.setListener(log::add);

        LantanoMediation.INSTANCE.showInterstitial(activity, "level1");
        LantanoMediation.INSTANCE.fetch(activity);
        assertFalse(LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.BANNER));
        // The interstitial show, the fetch and the loaded check each log the same line once, hence
        // exactly three entries.
        assertEquals(3, log.size());
        for (String line : log) {
            assertEquals("LantanoMediation hasn't been initialized yet", line);
        }
        assertTrue(recorder.events.isEmpty());

        try {
            // The empty id is refused by an exception thrown from init itself; the later assertion
            // shows it adds nothing to the listener's events.
            LantanoMediation.INSTANCE.init(activity, "");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("id cannot be empty", e.getMessage());
        }

        LantanoMediation.INSTANCE.init(activity, "house");
        // Init finishes asynchronously; waitFor keeps idling the main looper so the listener
        // callback can be delivered.
        TestSupport.waitFor(() -> !recorder.events.isEmpty(), 10000);
        assertEquals("[onInit false]", recorder.events.toString());
        assertFalse(LantanoMediation.INSTANCE.isInitialized());
    }
}
