/*
 * Drives the ad path through AdsHelper. Each test optionally starts a report server on the port of
 * ads_url, launches the game, waits until an ad reports as loaded, then checks the network logs
 * and the Lua callbacks. It also covers the Facebook retry timing and the interleaved report
 * encoding.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.reward.FbRewardAdapter;
import com.cq.games.R;
import com.sun.net.httpserver.HttpServer;
import com.up.ads.UpAds;

import host.ReportServer;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.GameRun;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends GameRun {
    private HttpServer server;

    /** The stand-in report server, where the ads_url setting points. */
    private void reportServer(String packageName, String type, String key, String placement) throws Exception {
        // The server listens on the port taken from ads_url, which is where UpAds.baseUrl points.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ads_url)).getPort();
        server = ReportServer.start(port, packageName, type, key, placement);
    }

    @After
    public void stopServer() {
        // stop(0) closes at once and frees the port, so the next test can bind it again.
        if (server != null) server.stop(0);
    }

    @Test
    public void theSettingsNetworkLoadsAndARewardedCloseCallsSuccess() throws Exception {
        launch();
        // await polls for at most 500 rounds of 10 ms, idling the main looper each round.
        await(() -> AdsHelper.getAdsLoad().equals("1"));
        assertEquals(Arrays.asList("initialize com.cq.games", "loadAd fb-rewarded-placement"), logs("AudienceNetwork"));
        AdsHelper.showRewardedVideo(1, 2);
        // A rewarded close calls the success function, then releases both Lua function handles.
        assertEquals(Arrays.asList("function 1 <- success", "release 1", "release 2"), logs("Lua"));
        assertEquals("1", AdsHelper.getAdsLoad());
    }

    @Test
    public void aReportOfTypeTwoSwitchesToOpenMediationWithItsIds() throws Exception {
        // The report names this package with type "2", so the OM adapter is built with the
        // reported key and placement, and Facebook is never initialised.
        reportServer("com.cq.games", "2", "om-key", "om-placement");
        launch();
        await(() -> AdsHelper.getAdsLoad().equals("1"));
        assertEquals(Collections.emptyList(), logs("AudienceNetwork"));
        // Pause and resume reach OmAds through UpAds.onPause and onResume.
        controller.pause().resume();
        assertEquals(Arrays.asList("init om-key", "onPause", "onResume"), logs("OmAds"));
        AdsHelper.showPubVideo(3, 4);
        assertEquals("function 3 <- success", logs("Lua").get(0));
    }

    @Test
    public void aReportForAnotherPackageLeavesTheType() throws Exception {
        reportServer("com.other.game", "2", "om-key", "om-placement");
        launch();
        await(() -> AdsHelper.getAdsLoad().equals("1"));
        assertEquals(Collections.emptyList(), logs("OmAds"));
        // The report names another package, so the settings type stays and Facebook loads. Index 1
        // follows the initialize line.
        assertEquals("loadAd fb-rewarded-placement", logs("AudienceNetwork").get(1));
    }

    @Test
    public void showingWithNothingLoadedCallsTheFailFunction() throws Exception {
        // Empty ids let OM initialise with an empty key but load nothing, so the fail function 2
        // receives the error text.
        reportServer("com.cq.games", "2", "", "");
        launch();
        await(() -> logs("OmAds").contains("init "));
        assertEquals("0", AdsHelper.getAdsLoad());
        AdsHelper.showVideo(1, 2);
        assertEquals("function 2 <- Has some problem. Please try again! ", logs("Lua").get(0));
    }

    @Test
    public void failedLoadsRetryAtOnceTwiceThenEightSecondsLater() throws Exception {
        launch();
        new FbRewardAdapter(activity, "");
        // An empty placement fails, and the test expects three loads at once: the first try and
        // two retries.
        assertEquals(3, Collections.frequency(logs("AudienceNetwork"), "loadAd "));
        Thread.sleep(7000);
        assertEquals(3, Collections.frequency(logs("AudienceNetwork"), "loadAd "));
        Thread.sleep(1500);
        // No load happens within 7 s; three more have happened by 8.5 s, so the next round starts
        // about eight seconds later.
        assertEquals(6, Collections.frequency(logs("AudienceNetwork"), "loadAd "));
    }

    @Test
    public void theReportInterleavesTheFirstHalfWithTheSecond() {
        assertEquals("adbecf", UpAds.encodeInterleaved("abcdef"));
        assertEquals("adbec", UpAds.encodeInterleaved("abcde"));
        assertEquals("abcde", UpAds.decodeInterleaved("adbec"));
    }
}
