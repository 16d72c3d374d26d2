/*
 * Creates one rewarded-ad adapter from a JSON parameter object and forwards show, readiness and
 * lifecycle calls to it. initialize stores the activity and report URL in static fields, starts a
 * ReportTask thread with the new instance, and installs a main-looper handler whose message 1
 * builds the adapter for the current ad type. Until that message arrives there is no adapter:
 * isReady is false, show reports -1 to the listener, and onResume and onPause do nothing. The
 * listener may be set before or after the adapter exists, because both paths copy it onto the
 * adapter. Byte-reading and interleaving helpers are also provided.
 */
package com.up.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cq.games.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ads.reward.FbRewardAdapter;
import app.ads.reward.GoogleRewardAdapter;
import app.ads.reward.OmRewardAdapter;
import app.ads.reward.ReportTask;
import app.ads.reward.RewardAdapter;

import org.json.JSONObject;

/**
 * Front of app.ads.reward: asks the ad report (ReportTask) which network to use, then creates
 * that network's adapter on the main thread.
 */
public class UpAds {
    /**
     * Set from the ads_url string resource on each initialize call.
     */
    public static String baseUrl;
    /** The form field that carries the package name in the report. */
    public static final String pkKey = "pk";
    /**
     * Static and set on each initialize, alongside RewardAdapter.activity, so a later initialize
     * replaces the activity for every instance.
     */
    public static Activity activity;
    /**
     * Replaced on each initialize; the new handler only builds the adapter of the instance created
     * by that call.
     */
    public static Handler handler;

    private String adType;
    private final String fbPlacementId;
    private final String gpAds;
    private final String gpAdsVideo;
    private String adtAds;
    private String adtAdsVideo;
    private RewardAdapter adapter;
    private UpAdsListener listener;

    private UpAds(JSONObject parameter) {
        // optString gives an empty string for a missing key, so a parameter object without ad_type
        // leads createAdapter to pick no adapter.
        adType = parameter.optString("ad_type");
        fbPlacementId = parameter.optString("fb_placement_id");
        gpAds = parameter.optString("gp_ads");
        gpAdsVideo = parameter.optString("gp_ads_video");
        adtAds = parameter.optString("adt_ads");
        adtAdsVideo = parameter.optString("adt_ads_video");
    }

    public static UpAds initialize(Activity activity, JSONObject parameter) {
        final UpAds ads = new UpAds(parameter);
        UpAds.activity = activity;
        RewardAdapter.activity = activity;
        baseUrl = activity.getString(R.string.ads_url);
        // The handler is bound to the main looper, so createAdapter runs on the main thread
        // whichever thread sends the message. It is assigned before the report thread starts, so
        // that thread sees it already set.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code is ignored.
                if (msg.what == 1) ads.createAdapter();
            }
        };
        new Thread(new ReportTask(ads)).start();
        return ads;
    }

    private void createAdapter() {
        // If setAdType stored null, this equals call throws. A type other than "0", "1" or "2"
        // leaves adapter unchanged, which means null on the first call.
        if (adType.equals("0")) {
            // The Facebook adapter comes from getInstance, while the other two are constructed
            // anew on each call.
            adapter = FbRewardAdapter.getInstance(activity, fbPlacementId);
        } else if (adType.equals("1")) {
            adapter = new GoogleRewardAdapter(activity, gpAds, gpAdsVideo);
        } else if (adType.equals("2")) {
            adapter = new OmRewardAdapter(activity, adtAds, adtAdsVideo);
        }
        // Hands over a listener that was set before the adapter existed.
        if (adapter != null) adapter.listener = listener;
    }

    public void setUpAdsListener(UpAdsListener listener) {
        this.listener = listener;
        if (adapter != null) adapter.listener = listener;
    }

    public boolean isReady() {
        return adapter != null && adapter.loaded;
    }

    public void show() {
        if (adapter != null) {
            adapter.show();
        } else if (listener != null) {
            // When there is no adapter, -1 is sent at once. When an adapter exists but has not
            // loaded, the call still goes to adapter.show.
            listener.onClosed(-1);
        }
    }

    public void onResume() {
        if (adapter != null) adapter.onResume();
    }

    public void onPause() {
        if (adapter != null) adapter.onPause();
    }

    public static void setAdType(UpAds ads, String adType) {
        ads.adType = adType;
    }

    public static void setAdtAdsId(UpAds ads, String adtAds) {
        ads.adtAds = adtAds;
    }

    public static void setAdtAdsVideoId(UpAds ads, String adtAdsVideo) {
        ads.adtAdsVideo = adtAdsVideo;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and does not close the stream, so the caller
     * must close it. An empty stream gives an empty array.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * The report's encoding: the first half of the text interleaved with its second half
     * ("abcdef" gives "adbecf"); with an odd length the first half holds the extra character.
     */
    public static String encodeInterleaved(String text) {
        // Half is rounded up. For "abcde", half is 3: i=0 appends a and d, i=1 appends b and e,
        // and i=2 appends c only, because 3+2 is not less than 5. The result is "adbec".
        int half = (text.length() + 1) / 2;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < half; i++) {
            out.append(text.charAt(i));
            if (half + i < text.length()) out.append(text.charAt(half + i));
        }
        return out.toString();
    }

    /**
     * Even positions hold the first half and odd positions the second, so this reverses
     * encodeInterleaved for any length. For "adbec", first collects "abc" and second collects
     * "de", giving "abcde".
     */
    public static String decodeInterleaved(String text) {
        StringBuilder first = new StringBuilder(text.length());
        StringBuilder second = new StringBuilder(text.length() / 2);
        for (int i = 0; i < text.length(); i++) {
            (i % 2 == 0 ? first : second).append(text.charAt(i));
        }
        return first.append(second).toString();
    }
}
