/*
 * Tests FacebookHelper's sign-in, sharing and event logging. The screen started for a result is
 * answered through Robolectric, and the Lua callbacks and the Facebook log lines are then checked.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.cocos2dx.GameRun;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends GameRun {
    @Before
    public void start() throws Exception {
        launch();
    }

    /** The screen started for a result closes with this code and data, as the launcher's "result" does. */
    private Intent answer(int resultCode, Intent data) {
        // Fails with a NullPointerException if no screen was started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** What the last callback gave Lua; the two releases follow it. */
    private String lastLua() {
        // Each sign-in callback is followed by two release lines, so the callback is the third
        // line from the end.
        return logs("Lua").get(logs("Lua").size() - 3);
    }

    @Test
    public void signInAnsweredOkGivesTheUserIdAndLogoutEndsIt() {
        FacebookHelper.loginToFacebook(1, 2);
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "10001"));
        assertEquals(Arrays.asList("function 1 <- 10001", "release 1", "release 2"), logs("Lua"));
        assertTrue(FacebookHelper.checkFacebookLogin());
        FacebookHelper.logoutFromFacebook();
        assertFalse(FacebookHelper.checkFacebookLogin());
    }

    @Test
    public void signInCanceledOrFailedGivesOneOrTwoAndATokenSignsInAtOnce() {
        FacebookHelper.loginToFacebook(1, 2);
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled sign-in passes "1" to the fail function.
        assertEquals("function 2 <- 1", lastLua());
        FacebookHelper.loginToFacebook(3, 4);
        answer(Activity.RESULT_FIRST_USER, null);
        // RESULT_FIRST_USER counts as a failure and passes "2".
        assertEquals("function 4 <- 2", lastLua());
        assertFalse(FacebookHelper.checkFacebookLogin());
        FacebookHelper.loginToFacebook(5, 6);
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "10002"));
        FacebookHelper.loginToFacebook(7, 8);
        // Once a token exists, sign-in calls back at once with the stored user id and starts no
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("function 7 <- 10002", lastLua());
    }

    @Test
    public void shareAnsweredOkCallsOk() {
        FacebookHelper.shareToFacebook("#tag", "https://example.org/", 3);
        Intent screen = answer(Activity.RESULT_OK, null);
        // The share screen receives the link and hashtag as extras.
        assertEquals("https://example.org/", screen.getStringExtra("link"));
        assertEquals("#tag", screen.getStringExtra("hashtag"));
        // Sharing has a single function, so only one release follows.
        assertEquals(Arrays.asList("function 3 <- ok", "release 3"), logs("Lua"));
    }

    @Test
    public void eventsAreLoggedWithTheirParameters() {
        FacebookHelper.fbLoggerAchievedLevel("5");
        FacebookHelper.fbLoggerAddGuild();
        FacebookHelper.fbLoggerCompletedTutorial(1);
        FacebookHelper.fbLoggerInitiatedCheckout("gem_100", "inapp", "USD", 0.99f);
        FacebookHelper.fbLoggerPurchases("gem_100", "USD", 0.99f);
        FacebookHelper.fbLoggerPurchases("gem_100", "RMB", 6.0f);
        // The first three Facebook lines come from launch. The checkout value shows the float
        // 0.99f widened to double, and RMB is reported as CNY.
        assertEquals(Arrays.asList(
                "logEvent fb_mobile_level_achieved {fb_level=5}",
                "logEvent Add_Guild",
                "logEvent fb_mobile_tutorial_completion {fb_success=1}",
                "logEvent fb_mobile_initiated_checkout 0.9900000095367432 {fb_content_id=gem_100, fb_content_type=inapp, fb_currency=USD}",
                "logPurchase 0.99 USD {fb_iap_product_id=gem_100, fb_iap_product_type=inapp}",
                "logPurchase 6.0 CNY {fb_iap_product_id=gem_100, fb_iap_product_type=inapp}"),
                logs("Facebook").subList(3, 9));
    }
}
