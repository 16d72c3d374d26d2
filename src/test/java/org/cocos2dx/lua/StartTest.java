/*
 * Checks game start-up under Robolectric, with a fresh launch before each test. The tests cover
 * the splash over the engine view, the four helper singletons, the AppsFlyer and TapDB start-up
 * calls, and DeviceInfo's facts and actions. The assertions read the messages that the SDK classes
 * log under their tags.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.GameRun;
import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.FacebookHelper;
import org.cocos2dx.sdk.GooglePlayHelper;
import org.cocos2dx.sdk.TapdbHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;

public class StartTest extends GameRun {
    @Before
    public void start() throws Exception {
        launch();
    }

    /**
     * addContentView appends, so the engine view stays at index 0 and the launch image sits at
     * index 1. The count of 2 also shows nothing else was added.
     */
    private ImageView splash() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        return (ImageView) content.getChildAt(1);
    }

    @Test
    public void startShowsTheSplashOverTheEngineAndStartsTheHelpers() {
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertNotNull(splash().getDrawable());
        // The value 1 is the short-edges cutout mode, so the game draws into the display cutout
        // area.
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertNotNull(FacebookHelper.getInstance());
        assertNotNull(GooglePlayHelper.getInstance());
        assertNotNull(AdsHelper.getInstance());
        assertNotNull(TapdbHelper.getInstance());
        // The customer user id must already equal the machine code when AppsFlyer starts, which
        // needs DeviceInfo to be initialised first.
        assertEquals(Arrays.asList("init af-dev-key", "setCustomerUserId " + DeviceInfo.getMachineCode(), "start com.cq.games"),
                logs("AppsFlyer"));
        // The expected TapDB lines show that pause logs nothing, while stop, and the resume after
        // the restart, each add one line.
        controller.pause().stop().start().resume();
        assertEquals(Arrays.asList("init tapdb-app-id gp ", "onResume", "onStop", "onResume"), logs("TapDB"));
    }

    @Test
    public void removeLaunchImageFadesTheSplashOut() {
        ImageView splash = splash();
        SplashView.removeLaunchImage();
        // The splash is still visible right after the call, so the hide is deferred. One second of
        // main-looper time is enough to make it GONE.
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void machineCodeIsAStableUuidAndImeiNeedsPhoneState() {
        String code = DeviceInfo.getMachineCode();
        // Passing the code through UUID.fromString and back proves it is in canonical UUID form.
        assertEquals(code, UUID.fromString(code).toString());
        assertEquals(code, DeviceInfo.getMachineCode());
        // A new factory reads the same stored preference value, so the machine code matches it.
        assertEquals(code, new DeviceUuidFactory(activity.getApplicationContext()).getDeviceUuid().toString());
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceInfo.getIMEI());
        shadowOf(telephony).setReadPhoneStatePermission(false);
        // Without the runtime permission, the IMEI is reported as an empty string rather than an
        // error.
        assertEquals("", DeviceInfo.getIMEI());
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cq.games");
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(permission -> !permission.equals(Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
        // The IMEI is still empty once READ_PHONE_STATE is also dropped from the package's
        // requested permissions.
        assertEquals("", DeviceInfo.getIMEI());
    }

    @Test
    public void networkStateIsWifiMobileOrNone() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The codes are 0 for no active network, 1 for the default network and 2 for Wi-Fi.
        assertEquals(1, DeviceInfo.IsNetworkAvailable());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(2, DeviceInfo.IsNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, DeviceInfo.IsNetworkAvailable());
    }

    @Test
    public void deviceFactsComeFromTheDeviceAndSettings() {
        assertEquals(Build.PRODUCT + "," + Build.MODEL, DeviceInfo.getPhoneName());
        // The release, a comma, then 35, the API level this test expects to run on.
        assertEquals(Build.VERSION.RELEASE + ",35", DeviceInfo.getPhoneVersion());
        assertEquals("en_US", DeviceInfo.getCurrentLanguage());
        assertTrue(DeviceInfo.getSkPath().endsWith("/Android/data/com.cq.games"));
        assertEquals("com.cq.games", DeviceInfo.getPackageName());
        assertEquals("bugly-app-id", DeviceInfo.getBuglyId());
        assertEquals(0, DeviceInfo.getTopBarHeight());
        DeviceInfo.printLog("hello");
        // The tag has a trailing space, so the lookup must match it exactly.
        assertEquals(Arrays.asList("hello"), logs("yyp "));
    }

    @Test
    public void deviceActionsVibrateCopyAndOpenTheDownload() {
        DeviceInfo.Vibrate();
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Vibrate is expected to run for 500 ms.
        assertEquals(500, vibrator.getMilliseconds());
        DeviceInfo.copyTOClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        DeviceInfo.downloadNewVersion("https://example.org/game.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/game.apk", view.getDataString());
    }
}
