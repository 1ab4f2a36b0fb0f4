/*
 * Before each test, setUp sets the app's version name and Android id on Robolectric's shadows,
 * then initialises the shared Injector with an app id and two placement ids. The factories the
 * Injector hands out read that state. The tests check three things: the JSON the request factories
 * build, including that app and device sections agree across the placements, ad and cache
 * requests; how config responses parse and reject placement lists; and how ad responses and ad
 * metadata parse.
 */
package com.vungle.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.vungle.publisher.inject.Injector;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Vungle protocol classes, reached through the factories the Injector hands
 * out, as the SDK calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleProtocolTest {

    /**
     * One auto-cached placement, p1. It is spliced into placements arrays, where it counts toward
     * the single auto-cached placement a config needs.
     */
    private static final String AUTO_CACHED =
            "{\"reference_id\":\"p1\",\"is_auto_cached\":true,\"is_incentivized\":false}";

    /**
     * Placement p2, incentivized and not auto-cached. Alone it gives a list with no auto-cached
     * placement.
     */
    private static final String REWARDED =
            "{\"reference_id\":\"p2\",\"is_auto_cached\":false,\"is_incentivized\":true}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the version name in the package info Robolectric returns for the app, which is
        // where the request's app "ver" of "1.4.2" comes from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.4.2";
        // The same value later appears twice: as the device "ifa" and as "android_id".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Called after the two settings above so the factories see them. The order of the two
        // placement ids is the order the placements request lists them in.
        Injector.getInstance().init(app, "vungle-app", "p1", "p2");
    }

    @Test
    public void placementsRequestCarriesAppDeviceAndBothPlacements() throws JSONException {
        JSONObject json = Injector.getInstance().getPlacementsRequestFactory().fromCache().toJson();

        // Compared as a string, so both key order and array order must match.
        assertEquals("{\"placements\":[\"p1\",\"p2\"]}", json.getJSONObject("request").toString());

        JSONObject appInfo = json.getJSONObject("app");
        assertEquals("vungle-app", appInfo.getString("id"));
        // The bundle is the package name Robolectric gives the test app.
        assertEquals("com.lantano.mediationlayer", appInfo.getString("bundle"));
        assertEquals("1.4.2", appInfo.getString("ver"));

        JSONObject device = json.getJSONObject("device");
        // Compared with the platform's own default user agent rather than a literal, so the test
        // follows whatever Robolectric returns.
        assertEquals(WebSettings.getDefaultUserAgent(app), device.getString("ua"));
        assertEquals(Build.MANUFACTURER, device.getString("make"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals("android", device.getString("os"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osv"));
        // no advertising id here, so ifa falls back on the Android id
        assertEquals("a1b2c3d4", device.getString("ifa"));

        JSONObject state = device.getJSONObject("ext").getJSONObject("vungle").getJSONObject("android");
        assertEquals("a1b2c3d4", state.getString("android_id"));
        assertEquals(Locale.getDefault().getLanguage(), state.getString("language"));
        assertTrue(state.getBoolean("sound_enabled"));
    }

    @Test
    public void adRequestAndCacheRequestCarryTheSameAppAndDevice() throws JSONException {
        // Built first to serve as the reference app and device sections for the other two
        // requests.
        JSONObject placements = Injector.getInstance().getPlacementsRequestFactory().fromCache().toJson();

        PlacementsAdRequest.PlacementsAdRequestFactory adRequests =
                Injector.getInstance().getPlacementsAdRequestFactory();
        // The result is discarded; this call only leaves the factory having served p1 before p2.
        adRequests.fromPlacement("p1");
        JSONObject adRequest = adRequests.fromPlacement("p2").toJson();
        assertEquals(placements.get("app").toString(), adRequest.get("app").toString());
        assertEquals(placements.get("device").toString(), adRequest.get("device").toString());
        // the id of the earlier request does not pile up
        assertEquals("{\"placements\":[\"p2\"]}", adRequest.getJSONObject("request").toString());

        LocalAd ad = new LocalAd();
        ad.requestParams = "cached-request";
        CacheAdRequest.CacheAdRequestFactory cacheRequests =
                Injector.getInstance().getCacheAdRequestFactory();
        // The cast is needed to read requestParams, which the factory's declared return type does
        // not expose.
        CacheAdRequest cacheRequest = (CacheAdRequest) cacheRequests.fromAd(ad);
        // assertSame checks that the request holds the very string set on the ad.
        assertSame(ad.requestParams, cacheRequest.requestParams);
        JSONObject cacheJson = cacheRequest.toJson();
        assertEquals(placements.get("app").toString(), cacheJson.get("app").toString());
        assertEquals(placements.get("device").toString(), cacheJson.get("device").toString());
        // The cache request has no "request" section; its parameters travel in requestParams
        // instead.
        assertFalse(cacheJson.has("request"));

        // A null ad yields a null request rather than an exception.
        assertNull(cacheRequests.fromAd(null));
    }

    @Test
    public void configResponseParsesIntoItsGetters() throws JSONException {
        ConfigResponse.ConfigResponseFactory configs = Injector.getInstance().getConfigResponseFactory();
        // The placements array mixes in a plain string between the two objects, and the parser
        // drops it.
        ConfigResponse config = (ConfigResponse) configs.parse(new JSONObject("{"
                + "\"endpoints\":{\"new\":\"https://api.example/new\",\"ads\":\"https://api.example/ads\","
                + "\"will_play_ad\":\"https://api.example/will_play_ad\",\"report_ad\":\"https://api.example/report_ad\"},"
                + "\"placements\":[" + AUTO_CACHED + ",\"not an object\"," + REWARDED + "],"
                + "\"config\":{\"refresh_time\":1500},"
                + "\"will_play_ad\":{\"enabled\":true,\"request_timeout\":3000},"
                + "\"playback\":{\"buffer_timeout\":10},"
                + "\"viewability\":{\"moat\":true},"
                + "\"exception_reporting\":true,"
                + "\"vduid\":\"vd-1\"}"));

        assertEquals("https://api.example/new", config.getNewUrl());
        assertEquals("https://api.example/ads", config.getAdsUrl());
        assertEquals("https://api.example/will_play_ad", config.getWillPlayAdUrl());
        assertEquals("https://api.example/report_ad", config.getReportAdUrl());
        // Three entries went in and two came out, which shows the string entry was skipped.
        assertEquals(2, config.getPlacements().size());
        // Index 1 is REWARDED, not the string, because the string entry was dropped.
        Placement rewarded = config.getPlacements().get(1);
        assertEquals("p2", rewarded.referenceId);
        assertFalse(rewarded.autoCached);
        assertTrue(rewarded.incentivized);
        assertEquals(Integer.valueOf(1500), config.getRefreshTime());
        assertEquals(Boolean.TRUE, config.getWillPlayAdEnabled());
        assertEquals(Integer.valueOf(3000), config.getRequestTimeout());
        assertEquals(Integer.valueOf(10), config.getBufferTimeout());
        assertEquals(Boolean.TRUE, config.getMoatEnabled());
        assertEquals(Boolean.TRUE, config.getExceptionReporting());
        assertEquals("vd-1", config.getVduid());

        // absent sections leave their fields at their initial values
        ConfigResponse bare = configs.parseConfig(new JSONObject("{\"placements\":[" + AUTO_CACHED + "]}"));
        assertNull(bare.getAdsUrl());
        assertNull(bare.getRefreshTime());
        assertNull(bare.getWillPlayAdEnabled());
        // Unlike the other getters, moat reads FALSE rather than null when the viewability section
        // is absent.
        assertEquals(Boolean.FALSE, bare.getMoatEnabled());
        assertNull(bare.getExceptionReporting());
    }

    @Test
    public void configResponseNeedsExactlyOneAutoCachedPlacement() throws JSONException {
        ConfigResponse.ConfigResponseFactory configs = Injector.getInstance().getConfigResponseFactory();
        // Swapping p1 for p3 gives a second, distinct auto-cached placement.
        String twoAutoCached = AUTO_CACHED.replace("p1", "p3");
        // Two failing cases: two auto-cached placements, and none (REWARDED alone).
        for (String placements : new String[] {AUTO_CACHED + "," + twoAutoCached, REWARDED}) {
            try {
                configs.parse(new JSONObject("{\"placements\":[" + placements + "]}"));
                // Reached only if parse accepted the list; the message names the list that got
                // through.
                fail("accepted " + placements);
            } catch (JSONException expected) {
                // The message must mention "auto-cached", so the test fails if parse throws for
                // some other reason.
                assertTrue(expected.getMessage(), expected.getMessage().contains("auto-cached"));
            }
        }
    }

    @Test
    public void adResponsesAndMetadataParse() throws JSONException {
        JsonAdResponse.JsonAdResponseFactory responses = Injector.getInstance().getJsonAdResponseFactory();
        JSONObject named = new JSONObject("{\"placement\":\"p2\",\"ads\":[]}");
        // The object carries a "placement" key, so the response is bound to p2 rather than
        // auto-cached.
        JsonAdResponse forPlacement = (JsonAdResponse) responses.parse(named);
        assertEquals("p2", forPlacement.getPlacement());
        assertFalse(forPlacement.isAutoCached());
        // The response keeps the very JSON object it was parsed from.
        assertSame(named, forPlacement.getResponseJson());
        // Without a "placement" key, fromJson yields an auto-cached response.
        assertTrue(responses.fromJson(new JSONObject("{\"ads\":[]}")).isAutoCached());

        AdMetadataResponse metadata = Injector.getInstance().getAdMetadataResponseFactory().fromJson(
                new JSONObject("{\"postBundle\":\"https://cdn.example/bundle.zip\",\"size\":2048,"
                        + "\"md5\":\"9e107d9d372bb6826bd81d3542a419d6\"}"));
        assertEquals("https://cdn.example/bundle.zip", metadata.getPostBundle());
        // The size is read back as an Integer, so it is compared with a boxed value.
        assertEquals(Integer.valueOf(2048), metadata.getSize());
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", metadata.getMd5());
    }
}
