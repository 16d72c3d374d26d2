// Stand-in for Google Play Billing (com.android.billingclient.api): a store with a small catalogue (products.json) that answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here buys: a billing flow ends USER_CANCELED, and the store holds no purchase of its own.
 */
public class BillingClient {
    private static final String TAG = "PlayBilling";

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** The purchases that the store holds. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike Play Billing, which uses the context to bind to the Play Store service, this stub
     * ignores it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds with any listener, null included, unlike Play Billing, whose build() throws
         * IllegalArgumentException without a listener or without enablePendingPurchases().
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This connects at once and calls the listener on the caller's thread before returning. Play
     * Billing binds to the service and answers later. onBillingServiceDisconnected is never called
     * here.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** The details of the requested products that stand in the catalogue; others are left out. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (params.getSkusList().contains(product.getString("productId"))) {
                    details.add(new SkuDetails(product.toString()));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("products.json", e);
        }
        Log.i(TAG, "querySkuDetailsAsync " + params.getSkusList() + " -> " + details.size());
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /**
     * Play Billing opens the purchase screen, returns OK and reports the outcome later. Here the
     * listener hears USER_CANCELED with a null list before this returns.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow " + params);
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid");
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase held = heldPurchase(params.getPurchaseToken());
        if (held != null) {
            try {
                String json = new JSONObject(held.getOriginalJson()).put("acknowledged", true).toString();
                purchases.set(purchases.indexOf(held), new Purchase(json, held.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Log.i(TAG, "acknowledgePurchase " + params.getPurchaseToken());
        responseListener.onAcknowledgePurchaseResponse(result(held));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase held = heldPurchase(params.getPurchaseToken());
        purchases.remove(held);
        Log.i(TAG, "consumeAsync " + params.getPurchaseToken());
        responseListener.onConsumeResponse(result(held), params.getPurchaseToken());
    }

    private static Purchase heldPurchase(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    private static BillingResult result(Purchase held) {
        return held != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }
}
