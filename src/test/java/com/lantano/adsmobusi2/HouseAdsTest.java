/*
 * Runs the house ad SDK's banner, interstitial and video classes under Robolectric against a local
 * ad server that StandIns starts before any test runs. Each test records the SDK's listener
 * callbacks as text lines in Events, then waits with TestSupport.waitFor for an expected line or
 * tracking pixel. It then checks the requests the server recorded, the HTML or VAST handed to
 * WebViews, and the activities or intents the SDK starts. loadAndShow holds the shared
 * load-then-show sequence for the full-screen formats, and requestFor picks out one recorded
 * request by a parameter.
 */
package com.lantano.adsmobusi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lantano.mediationlayer.TestSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standins.AdServer;
import standins.StandIns;

/**
 * The house ad SDK used alone by an app, against the ad-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * This is the limit handed to every TestSupport.waitFor call in this class.
     */
    private static final long TIMEOUT = 10000;

    @BeforeClass
    public static void startServers() {
        // This runs once for the whole class, so all tests share the server's recorded requests
        // and pixels; that is why lookups match on values unique to each test.
        StandIns.startAll();
    }

    /** Records the house SDK's callbacks as "onLoad BANNER true", "onShow BANNER", ... */
    private static final class Events extends AdsListener {
        /**
         * A CopyOnWriteArrayList lets callbacks be appended on another thread while waitFor
         * conditions on the test thread read the list.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();

        @Override public void onLoad(AdType type, boolean status) {
            lines.add("onLoad " + type + " " + status);
        }

        @Override public void onShow(AdType type) {
            lines.add("onShow " + type);
        }

        @Override public void onClick(AdType type) {
            lines.add("onClick " + type);
        }

        @Override public void onClose(AdType type) {
            lines.add("onClose " + type);
        }
    }

    private static Activity hostActivity() {
        // setup() takes a plain activity through create, start and resume, so it can start
        // activities and host the SDK's views.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitForPixel(String path) {
        // A pixel path holds the server, format and bundle or campaign, for example
        // /pixel/ssp/1/com.example.banner, so the whole path ties the wait to one test's ad.
        final AdServer adServer = StandIns.adServer();
        TestSupport.waitFor(() -> adServer.pixelPaths().contains(path), TIMEOUT);
    }

    /**
     * Loads the ad, shows it from the host as an app does, and builds the activity that the show
     * starts, which must be of the given class; onShow and its pixel must follow.
     */
    private static <T extends Activity> ActivityController<T> loadAndShow(Activity host,
            AbsLantanoAds ad, AdType type, String bundle, Class<T> shownClass, Events events,
            String pixel) {
        // The listener is set before load so the load callback can't be missed.
        ad.setListener(events);
        ad.load(new AdConfig(host, type, bundle));
        TestSupport.waitFor(() -> events.lines.contains("onLoad " + type + " true"), TIMEOUT);
        // show is called only after the true onLoad line, because on an unloaded ad it returns
        // false.
        assertTrue(ad.show(host));

        // Robolectric only records the intent that show starts, so the test builds the shown
        // activity from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(shownClass.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(shownClass, intent).setup();
        // onShow is asserted at once, with no wait, while the pixel is waited for.
        assertTrue(events.lines.contains("onShow " + type));
        waitForPixel(pixel);
        // The controller is returned so the caller can work the shown activity and end its
        // lifecycle.
        return controller;
    }

    private static Map<String, String> requestFor(String key, String value) {
        // This scans every request recorded across all tests and returns the first one whose
        // parameter equals the value.
        for (Map<String, String> request : StandIns.adServer().requests()) {
            if (value.equals(request.get(key))) {
                return request;
            }
        }
        // When no request matches, the test fails with the key and value it looked for.
        throw new AssertionError("no ad request with " + key + "=" + value);
    }

    @Test
    public void bannerShowsTheSspAdAndATapOpensItsLink() {
        Activity activity = hostActivity();
        AdsBanner banner = new AdsBanner(activity);
        Events events = new Events();
        banner.setListener(events);

        banner.load(new AdConfig(activity, AdType.BANNER, "com.example.banner"));
        // The banner shows itself after loading, so both lines are waited for; their order isn't
        // fixed, which is why the final check sorts.
        TestSupport.waitFor(() -> events.lines.contains("onShow BANNER") && events.lines.contains("onLoad BANNER true"), TIMEOUT);

        // A config with only a bundle is a general ad, so it goes to the ssp server; banners carry
        // format 1.
        assertEquals("ssp", requestFor("bundle", "com.example.banner").get("server"));
        assertEquals("1", requestFor("bundle", "com.example.banner").get("format"));
        // The ad's WebView is the banner's last child.
        WebView webView = (WebView) banner.getChildAt(banner.getChildCount() - 1);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The click link is built from the server base URL, then click, the server, the format and
        // the bundle.
        String link = StandIns.adServer().baseUrl() + "/click/ssp/1/com.example.banner";
        assertTrue(html, html.contains("href=\"" + link + "\""));
        waitForPixel("/pixel/ssp/1/com.example.banner");

        // A tap on the ad's link reaches the WebView client as a navigation.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        // The link opens outside the app as an ACTION_VIEW intent, recorded on the application
        // rather than the activity.
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link), browser.getData());
        // After sorting, the three lines come out alphabetically as onClick, onLoad, onShow.
        assertEquals(Arrays.asList("onClick BANNER", "onLoad BANNER true", "onShow BANNER"), sorted(events.lines));
    }

    @Test
    public void crossAndCustomConfigsGoToTheCrossPromotionServer() {
        Activity activity = hostActivity();
        AdsBanner banner = new AdsBanner(activity);
        Events events = new Events();
        banner.setListener(events);

        // This config has no bundle; network 1010 selects cross, and the campaign reaches the
        // server as hashcmpg.
        banner.load(new AdConfig.Builder(activity, AdType.BANNER)
                .add(AdConfig.KEY_HASHAPP, "app-hash")
                .add(AdConfig.KEY_NETWORK, "1010")
                .add(AdConfig.KEY_CAMPAIGN, "cmp-banner")
                .build());
        TestSupport.waitFor(() -> events.lines.contains("onShow BANNER"), TIMEOUT);

        assertEquals("cross", requestFor("hashcmpg", "cmp-banner").get("server"));
        // In the pixel path, the campaign takes the place of a bundle.
        waitForPixel("/pixel/cross/1/cmp-banner");

        // The first "idnetwork" pair naming cross or custom decides; others are skipped.
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>(AdConfig.KEY_NETWORK, "1001"));
        pairs.add(new Pair<>(AdConfig.KEY_NETWORK, "1011"));
        pairs.add(new Pair<>(AdConfig.KEY_NETWORK, "1010"));
        // Traced: 1001 is general and skipped, and 1011 is custom and the first match, so the
        // result is CUSTOM and the later 1010 is never read.
        assertEquals(NetworkType.CUSTOM, new AdConfig(activity, AdType.BANNER, pairs).getNetwork());
        // A plain bundle config names no cross or custom network, so the result falls back to
        // GENERAL.
        assertEquals(NetworkType.GENERAL, new AdConfig(activity, AdType.BANNER, "com.example.banner").getNetwork());
    }

    @Test
    public void aRequestNamingNothingToServeLoadsNothing() {
        Activity activity = hostActivity();
        AdsInterstitial interstitial = new AdsInterstitial();
        Events events = new Events();
        interstitial.setListener(events);

        // With an empty bundle there is nothing to serve.
        interstitial.load(new AdConfig(activity, AdType.INTERSTITIAL, ""));
        // The test waits for any callback at all, then checks that it is the only one.
        TestSupport.waitFor(() -> !events.lines.isEmpty(), TIMEOUT);

        assertEquals(Arrays.asList("onLoad INTERSTITIAL false"), events.lines);
        assertFalse(interstitial.isLoaded());
        assertFalse(interstitial.show(activity));
        // A failed show starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsFullScreenAndItsCloseControlCloses() {
        Events events = new Events();
        ActivityController<AdsInterstitialActivity> controller = loadAndShow(hostActivity(),
                new AdsInterstitial(), AdType.INTERSTITIAL, "com.example.inter",
                AdsInterstitialActivity.class, events, "/pixel/ssp/2/com.example.inter");
        AdsInterstitialActivity shown = controller.get();
        // The ad's WebView is the first child of the root frame.
        WebView webView = (WebView) ((FrameLayout) shown.findViewById(R.id.root)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("/click/ssp/2/com.example.inter"));

        // The close control finishes the activity, and onClose is checked only after pause, stop
        // and destroy.
        shown.findViewById(R.id.close).performClick();
        assertTrue(shown.isFinishing());
        controller.pause().stop().destroy();
        // The order is fixed here, so no sort is needed.
        assertEquals(Arrays.asList("onLoad INTERSTITIAL true", "onShow INTERSTITIAL", "onClose INTERSTITIAL"), events.lines);
    }

    @Test
    public void videoPageIsHandedTheAdAndItsBridgeDrivesThePlayer() throws Exception {
        Events events = new Events();
        ActivityController<AdsVideoActivity> controller = loadAndShow(hostActivity(),
                new AdsVideo(), AdType.VIDEO, "com.example.video", AdsVideoActivity.class, events,
                "/pixel/ssp/3/com.example.video");
        AdsVideoActivity shown = controller.get();

        // The player page finishes loading: the ad's VAST document is handed to it.
        WebView webView = shown.findViewById(R.id.webView);
        View progressBar = shown.findViewById(R.id.progressBar);
        // The page is loaded as it is, not read as URL-encoded text that its '#' and '%' would cut.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.endsWith("</html>"));
        // Finishing the page load makes the activity push the VAST XML into the page as a
        // javascript: URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        String handed = shadowOf(webView).getLastLoadedUrl();
        assertTrue(handed, handed.startsWith("javascript:loadAdPlayer(\"<?xml"));
        assertTrue(handed, handed.contains("<MediaFile"));

        // The page then talks back through its bridge.
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        assertNotNull(bridge);
        // The bridge's class isn't named here, so post is found by reflection, and setAccessible
        // lets it be called even if that class isn't public.
        Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);

        // A load message makes the activity tell the page to start the player.
        post.invoke(bridge, "load");
        TestSupport.waitFor(() -> "javascript:startAdPlayer();".equals(shadowOf(webView).getLastLoadedUrl()), TIMEOUT);

        // The WebView stays hidden until the page posts started; then it shows and the progress
        // bar hides.
        assertEquals(View.GONE, webView.getVisibility());
        post.invoke(bridge, "started");
        TestSupport.waitFor(() -> webView.getVisibility() == View.VISIBLE, TIMEOUT);
        assertEquals(View.GONE, progressBar.getVisibility());

        // Two clicks give a single onClick line, as the final list shows, and do not close the ad.
        post.invoke(bridge, "click");
        post.invoke(bridge, "click");
        assertFalse(shown.isFinishing());
        // Only completed finishes the activity.
        post.invoke(bridge, "completed");
        assertTrue(shown.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onLoad VIDEO true", "onShow VIDEO", "onClick VIDEO", "onClose VIDEO"), events.lines);
    }

    private static List<String> sorted(List<String> lines) {
        // This sorts a copy, so the live callback list keeps its arrival order; the null
        // comparator means natural string order.
        List<String> copy = new ArrayList<>(lines);
        copy.sort(null);
        return copy;
    }
}
