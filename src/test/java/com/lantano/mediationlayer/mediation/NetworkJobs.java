package com.lantano.mediationlayer.mediation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.TestSupport;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;

import java.util.Map;

import org.robolectric.Robolectric;

import standins.StandIns;

/**
 * Shared by the third-party network tests: starts the layer as an app does, taps a banner and
 * reads the analytics events that the back-end stand-in recorded.
 */
public final class NetworkJobs {

    public static final long TIMEOUT = 10000;

    private NetworkJobs() {
    }

    /**
     * Starts the stand-ins, builds an activity, registers the recorder and inits the layer with
     * the app id, whose waterfall is stubs/standins/waterfalls/{appId}.json; returns once the
     * listener got onInit.
     */
    public static Activity start(String appId, TestSupport.Recorder recorder) {
        StandIns.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LantanoMediation.INSTANCE.addListener(recorder);
        LantanoMediation.INSTANCE.init(activity, appId);
        TestSupport.waitFor(() -> recorder.has("onInit"), TIMEOUT);
        return activity;
    }

    /**
     * Shows a full-screen ad of the type as an app does, waits for its close, and checks that the
     * listener heard onShow, then onClose, with no ad of the type loaded until the reload answers,
     * then (for a rewarded video) onReward.
     */
    public static void showAndClose(Activity activity, TestSupport.Recorder recorder,
                                    MediationType type, String name, String extra) {
        String suffix = type + " " + name + " " + extra;
        if (type == MediationType.INTERSTITIAL) {
            LantanoMediation.INSTANCE.showInterstitial(activity, extra);
        } else if (type == MediationType.VIDEO) {
            LantanoMediation.INSTANCE.showVideo(activity, extra);
        } else {
            LantanoMediation.INSTANCE.showRewardedVideo(activity, extra);
        }
        if (type == MediationType.REWARDED_VIDEO) {
            TestSupport.waitFor(() -> recorder.has("onReward " + suffix), TIMEOUT);
            assertInOrder(recorder, "onShow " + suffix + " {}", "onClose " + suffix,
                    "loaded at close " + type + " false", "onReward " + suffix);
        } else {
            TestSupport.waitFor(() -> recorder.has("onClose " + suffix), TIMEOUT);
            assertInOrder(recorder, "onShow " + suffix + " {}", "onClose " + suffix,
                    "loaded at close " + type + " false");
        }
    }

    /**
     * Shows a banner as an app does, waits for its onShow, then clicks the first view of the given
     * class shown in the activity and checks that the listener heard onClick.
     */
    public static void showBannerAndTap(Activity activity, TestSupport.Recorder recorder,
                                        String name, Class<? extends View> adViewClass) {
        LantanoMediation.INSTANCE.showBanner(activity, "menu");
        TestSupport.waitFor(() -> recorder.has("onShow BANNER " + name + " menu"), TIMEOUT);
        adView(activity, adViewClass).performClick();
        assertTrue(recorder.events.contains("onClick BANNER " + name + " menu"));
    }

    public static View adView(Activity activity, Class<? extends View> adViewClass) {
        View adView = find(activity.findViewById(android.R.id.content), adViewClass);
        if (adView == null) {
            throw new AssertionError("no " + adViewClass.getSimpleName() + " on screen");
        }
        return adView;
    }

    private static View find(View view, Class<? extends View> adViewClass) {
        if (adViewClass.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), adViewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asserts that the recorder got each line, in this order (other lines may come between).
     */
    public static void assertInOrder(TestSupport.Recorder recorder, String... lines) {
        int from = 0;
        for (String line : lines) {
            int index = recorder.events.subList(from, recorder.events.size()).indexOf(line);
            if (index < 0) {
                throw new AssertionError("expected \"" + line + "\" after position " + from + " in " + recorder.events);
            }
            from += index + 1;
        }
    }

    /**
     * Whether the back end recorded the event from that provider number for that ad type.
     */
    public static boolean recorded(String provider, MediationType type, AnalyticsEvent event) {
        // The back end numbers BANNER, INTERSTITIAL, VIDEO and REWARDED_VIDEO 1 to 4.
        String backendType = String.valueOf(type.getType() + 1);
        for (Map<String, String> fields : StandIns.backend().events()) {
            if (provider.equals(fields.get("provider")) && backendType.equals(fields.get("type"))
                    && String.valueOf(event.getType()).equals(fields.get("event"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until the back end has recorded each of these events from the provider number.
     */
    public static void waitForEvents(final String provider, final MediationType type,
                                     final AnalyticsEvent... events) {
        TestSupport.waitFor(() -> {
            for (AnalyticsEvent event : events) {
                if (!recorded(provider, type, event)) {
                    return false;
                }
            }
            return true;
        }, TIMEOUT);
    }
}
