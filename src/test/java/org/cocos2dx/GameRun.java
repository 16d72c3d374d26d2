package org.cocos2dx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.reward.FbRewardAdapter;
import com.facebook.AccessToken;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.lua.GoogleActivity;
import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.TapdbHelper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** A fresh start of the game for each test: the launcher's part, as in stubs/host. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
    protected ActivityController<GoogleActivity> controller;
    protected GoogleActivity activity;

    protected void launch() throws Exception {
        // the process starts anew: the helpers that are made once per process are not there yet
        for (Field field : new Field[] {AdsHelper.class.getDeclaredField("sInstance"),
                TapdbHelper.class.getDeclaredField("sInstance"), FbRewardAdapter.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        AccessToken.setCurrentAccessToken(null);
        controller = Robolectric.buildActivity(GoogleActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The messages logged under the tag, once what is due on the main thread has run. */
    protected static List<String> logs(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
