/*
 * Checks two rules without any ad network: how NetworkUtils.parseResponse turns a back-end JSON
 * answer into Mediations, and how BannerMediationAdapter.setUp orders the mediations it builds
 * from a list of Configs. HEAD and LISTS are joined around a "mixed" flag and an "rnd_perc" object
 * to form whole answers. The two name helpers reduce Config and BannerMediation lists to their
 * integer names, so orders compare with assertEquals.
 */
package com.lantano.mediationlayer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that every job rests on: how the back end's waterfall is read, and how an adapter
 * orders the mediations it builds from it.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {

    /**
     * HEAD opens an "ok" answer and ends in a comma, so each test can append mixed and rnd_perc
     * before LISTS.
     */
    private static final String HEAD = "{\"status\":\"ok\",\"panel_v\":\"3\",\"waterfall_uid\":\"u\","
            + "\"wn_4_dsp\":{\"banner\":\"b\",\"interstitial\":\"i\",\"video\":\"v\",\"rewardedVideo\":\"r\",\"inter-video\":\"iv\"},";
    /**
     * LISTS closes both the data object and the whole answer. The banner list has three entries:
     * 1009 with a numeric placementId 7, one with no name, and 1016; inter-video lists 1010 then
     * 1005.
     */
    private static final String LISTS = "\"data\":{\"banner\":[{\"name\":\"1009\",\"placementId\":7},{\"placementId\":\"x\"},{\"name\":\"1016\",\"id\":\"m\"}],"
            + "\"interstitial\":[{\"name\":\"1001\"}],\"video\":[{\"name\":\"1005\"}],\"rewardedVideo\":[{\"name\":\"1004\"}],"
            + "\"inter-video\":[{\"name\":\"1010\"},{\"name\":\"1005\"}]}}";

    private static List<Integer> names(List<Config> configs) {
        List<Integer> names = new ArrayList<>();
        for (Config config : configs) {
            names.add(config.getName());
        }
        return names;
    }

    @Test
    public void aWaterfallIsReadIntoOneConfigPerNamedEntry() throws IOException {
        Mediations mediations = NetworkUtils.parseResponse(HEAD + "\"mixed\":false,"
                + "\"rnd_perc\":{\"banner\":30,\"interstitial\":1,\"video\":2,\"rewardedVideo\":3,\"inter-video\":4}," + LISTS);

        assertFalse(mediations.isMixed());
        // The entry without a name is dropped; values keep their string form.
        assertEquals(Arrays.asList(1009, 1016), names(mediations.getMediationBanners()));
        assertEquals("7", mediations.getMediationBanners().get(0).get("placementId"));
        // The name is lifted out into getName and is not left behind in the config map.
        assertFalse(mediations.getMediationBanners().get(0).getConfig().containsKey("name"));
        assertEquals(Arrays.asList(1001), names(mediations.getMediationInterstitials()));
        assertEquals(Arrays.asList(1005), names(mediations.getMediationVideos()));
        assertEquals(Arrays.asList(1004), names(mediations.getMediationRewardedVideos()));
        // Each rnd_perc value lands in its own getter: banner 30 and inter-video 4.
        assertEquals(30, mediations.getRnd().getBannerRnd());
        assertEquals(4, mediations.getRnd().getInterVideoRnd());
    }

    @Test
    public void aMixedWaterfallServesInterstitialsAndVideosFromInterVideo() throws IOException {
        // A missing rnd_perc key leaves every weight at 0.
        Mediations mediations = NetworkUtils.parseResponse(HEAD + "\"mixed\":true,"
                + "\"rnd_perc\":{\"banner\":30}," + LISTS);

        assertTrue(mediations.isMixed());
        // With mixed true, interstitials come from the inter-video list (1010, 1005) rather than
        // the interstitial list (1001), and no videos are served even though the video list names
        // 1005.
        assertEquals(Arrays.asList(1010, 1005), names(mediations.getMediationInterstitials()));
        assertTrue(mediations.getMediationVideos().isEmpty());
        assertEquals(0, mediations.getRnd().getBannerRnd());
    }

    @Test
    public void aRefusalGivesAnEmptyWaterfallAndABrokenAnswerFails() throws IOException {
        // An error status that carries a message parses to empty waterfalls rather than throwing.
        Mediations refused = NetworkUtils.parseResponse("{\"status\":\"error\",\"message\":\"Unknown app\"}");
        assertTrue(refused.getMediationBanners().isEmpty());
        assertTrue(refused.getMediationInterstitials().isEmpty());

        // Each of these must throw IOException: an error status without a message, text that is
        // not JSON, and an "ok" head with neither rnd_perc nor data.
        for (String broken : new String[]{"{\"status\":\"error\"}", "<html>", HEAD + "\"mixed\":false}"}) {
            try {
                NetworkUtils.parseResponse(broken);
                // Reached only if parsing did not throw; the failure names the input that got
                // through.
                fail(broken);
            } catch (IOException expected) {
                // the layer reports onInit(false)
            }
        }
    }

    @Test
    public void adaptersKeepTheWaterfallOrderUnlessTheDrawSaysShuffle() {
        // Seven configs with empty maps; only their names matter for ordering.
        List<Config> configs = new ArrayList<>();
        for (int name : new int[]{1011, 1009, 1001, 1016, 1010, 1013, 1012}) {
            configs.add(new Config(name, new HashMap<String, Object>()));
        }
        List<Integer> order = names(configs);

        boolean shuffled = false;
        // Twenty rounds: with a third argument of 0, every round must keep the given order; with
        // 100, at least one of the twenty rounds must differ from it.
        for (int i = 0; i < 20; i++) {
            BannerMediationAdapter kept = new BannerMediationAdapter();
            kept.setUp(ClazzesMediation.getBannerClazzes(), configs, 0);
            assertEquals(order, mediationNames(kept.getItems()));

            BannerMediationAdapter drawn = new BannerMediationAdapter();
            drawn.setUp(ClazzesMediation.getBannerClazzes(), configs, 100);
            // The |= keeps shuffled true once any round has changed the order.
            shuffled |= !order.equals(mediationNames(drawn.getItems()));
        }
        assertTrue(shuffled);
    }

    private static List<Integer> mediationNames(List<BannerMediation> mediations) {
        List<Integer> names = new ArrayList<>();
        for (BannerMediation mediation : mediations) {
            names.add(mediation.getName());
        }
        return names;
    }
}
