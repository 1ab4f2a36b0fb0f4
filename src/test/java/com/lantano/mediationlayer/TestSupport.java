package com.lantano.mediationlayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standins.StandIns;

/**
 * Shared by the tests: a listener that records each event as one line, and a wait that runs the
 * paused main looper while the library's own threads work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Idles the main looper until the condition holds; fails after timeoutMillis.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first analytics event the back-end stand-in recorded with that event code and ad type.
     */
    public static Map<String, String> backendEvent(String event, String type) {
        for (Map<String, String> fields : StandIns.backend().events()) {
            if (event.equals(fields.get("event")) && type.equals(fields.get("type"))) {
                return fields;
            }
        }
        return null;
    }

    /**
     * Records "onInit true", "onMediationTypeLoad BANNER", "onShow BANNER Lantano menu {height=50, width=320}", ...
     */
    public static final class Recorder implements LantanoMediationListener {
        public final List<String> events = new CopyOnWriteArrayList<>();

        public boolean has(String prefix) {
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onInit(boolean success) {
            events.add("onInit " + success);
        }

        @Override
        public void onMediationTypeLoad(MediationType mediationType) {
            events.add("onMediationTypeLoad " + mediationType);
        }

        @Override
        public void onClose(MediationType mediationType, String name, String extra) {
            events.add("onClose " + mediationType + " " + name + " " + extra);
            // What an app that shows again on close would find.
            events.add("loaded at close " + mediationType + " "
                    + LantanoMediation.INSTANCE.isAdTypeLoaded(mediationType));
        }

        @Override
        public void onClick(MediationType mediationType, String name, String extra) {
            events.add("onClick " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onShow(MediationType mediationType, String name, String extra, Info info) {
            events.add("onShow " + mediationType + " " + name + " " + extra + " " + info.getInfo());
        }

        @Override
        public void onError(String error, MediationType mediationType, String extra) {
            events.add("onError " + error + " " + mediationType + " " + extra);
        }

        @Override
        public void onReward(MediationType mediationType, String name, String extra) {
            events.add("onReward " + mediationType + " " + name + " " + extra);
        }
    }
}
