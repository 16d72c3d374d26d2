/*
 * Checks that game events reach AppsFlyer and TapDB in the expected form by reading the lines they
 * log. Malformed JSON, or JSON missing a required key, must leave the logs unchanged.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.cocos2dx.GameRun;
import org.junit.Before;
import org.junit.Test;

public class EventsTest extends GameRun {
    @Before
    public void start() throws Exception {
        launch();
    }

    private String lastLog(String tag) {
        // Returns the newest line; an empty log makes get(-1) throw.
        return logs(tag).get(logs(tag).size() - 1);
    }

    @Test
    public void appsFlyerLogsEventsWithTheirValues() {
        AppsFlyerHelper.trackPurchase("gem_100", 0.99f, "USD");
        // A purchase becomes af_purchase with af_ keys and the content type fixed to inapp.
        assertEquals("logEvent af_purchase {af_content_id=gem_100, af_content_type=inapp, af_currency=USD, af_revenue=0.99}",
                lastLog("AppsFlyer"));
        AppsFlyerHelper.trackCustomEventEx("evt", "{\"a\":\"1\",\"b\":\"two\"}");
        assertEquals("logEvent evt {a=1, b=two}", lastLog("AppsFlyer"));
        int logged = logs("AppsFlyer").size();
        AppsFlyerHelper.trackCustomEventEx("evt", "{\"a\":");
        // JSON that cannot be parsed logs nothing, so the line count stays the same.
        assertEquals(logged, logs("AppsFlyer").size());
    }

    @Test
    public void tapDbSetsTheUserAndChargesInCents() {
        TapdbHelper.loginUpData("{\"playerid\":\"p1\",\"roleName\":\"Hero\",\"userLv\":12,\"serverId\":\"s1\"}");
        TapdbHelper.iosPayFinishData("{\"playerid\":\"p1\",\"orderId\":\"o1\",\"product\":\"gem_500\",\"price\":\"4.99\",\"currency\":\"USD\"}");
        // The first two TapDB lines come from launch. The price "4.99" becomes 499 cents, and
        // setUser is logged both by login and by the payment.
        assertEquals(Arrays.asList("setUser p1", "setName Hero", "setLevel 12", "setServer s1", "setUser p1",
                "onCharge o1 gem_500 499 USD gp"), logs("TapDB").subList(2, 8));
    }

    @Test
    public void tapDbJsonMissingAKeyChangesNothing() {
        int logged = logs("TapDB").size();
        // The login lacks userLv and the payment lacks product, so neither call logs anything.
        TapdbHelper.loginUpData("{\"playerid\":\"p1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}");
        TapdbHelper.iosPayFinishData("{\"playerid\":\"p1\",\"orderId\":\"o1\",\"price\":\"4.99\",\"currency\":\"USD\"}");
        assertEquals(logged, logs("TapDB").size());
    }
}
