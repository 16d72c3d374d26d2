/*
 * Tests the Play Billing flow in GooglePlayHelper. BillingClient's static purchases list, reached
 * by reflection, holds the store's purchases, and each test empties it before launch. A purchase
 * update is delivered straight to the helper's private listener, and the PlayBilling and Lua log
 * lines show what was queried, acknowledged, consumed and handed on.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.GameRun;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class GooglePlayTest extends GameRun {
    private static final String PAID = "{\"productId\":\"gem_100\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,"
            + "\"acknowledged\":false,\"obfuscatedAccountId\":\"account\",\"obfuscatedProfileId\":\"order-1\"}";
    private List<Purchase> held;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The list is emptied before launch so that no purchase from an earlier test is held.
        Field purchases = BillingClient.class.getDeclaredField("purchases");
        purchases.setAccessible(true);
        held = (List<Purchase>) purchases.get(null);
        held.clear();
        launch();
        // Product ids are joined with "@". The query runs after launch so that the details of
        // gem_100 are known to the buy and purchase paths.
        GooglePlayHelper.GoogleQuerySkuDetailsAsync("gem_100@gem_500");
    }

    /** Paid, which only a test can make: the store's answer handed to the helper's listener. */
    private void purchased(Purchase purchase) throws Exception {
        // The listener is a private field, reached by reflection on the helper singleton.
        Field listener = GooglePlayHelper.class.getDeclaredField("mPurchasesUpdatedListener");
        listener.setAccessible(true);
        ((PurchasesUpdatedListener) listener.get(GooglePlayHelper.getInstance()))
                .onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Arrays.asList(purchase));
    }

    @Test
    public void buyingAnswersUnpaidOrUnknownProduct() {
        GooglePlayHelper.GoogleBuy("gem_100", "order-1");
        GooglePlayHelper.GoogleBuy("gem_999", "order-2");
        // The known product ends with code 1 and the unknown one with 12, both through
        // G_GooglePayFailCallFunc.
        assertEquals(Arrays.asList("G_GooglePayFailCallFunc <- 1", "G_GooglePayFailCallFunc <- 12"), logs("Lua"));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedAndHandedToLua() throws Exception {
        Purchase purchase = new Purchase(PAID, "signature-1");
        // The purchase is held first, so that acknowledgement and the later CheckOrder can find it
        // in the store.
        held.add(purchase);
        purchased(purchase);
        assertEquals(Arrays.asList("querySkuDetailsAsync [gem_100, gem_500] -> 2", "acknowledgePurchase token-1"),
                logs("PlayBilling"));
        // The callback prefix is stripped to leave the JSON that was handed to Lua.
        JSONObject paid = new JSONObject(logs("Lua").get(0).replace("G_GoogleConsumerCallFunc <- ", ""));
        assertEquals("account", paid.getString("Account"));
        assertEquals("order-1", paid.getString("MyOrderId"));
        assertEquals(PAID, paid.getString("OriginalJson"));
        assertEquals("signature-1", paid.getString("Signature"));
        assertEquals("USD", paid.getString("PriceCurrencyCode"));
        // The field named PriceAmountMicros is expected to hold 0.99, the price itself.
        assertEquals(0.99, paid.getDouble("PriceAmountMicros"), 1e-6);
        assertEquals(purchase.toString(), paid.getString("Purchase"));
        // The SkuDetails string starts with "SkuDetails: ", and the rest is the product's JSON.
        assertEquals("gem_100", new JSONObject(paid.getString("SkuDetails").replace("SkuDetails: ", "")).getString("productId"));
        // the store now holds it acknowledged: checking the order hands it on without acknowledging again
        GooglePlayHelper.CheckOrder();
        // CheckOrder adds exactly one more Lua line.
        assertEquals(2, logs("Lua").size());
        assertEquals(1, Collections.frequency(logs("PlayBilling"), "acknowledgePurchase token-1"));
    }

    @Test
    public void aPendingPurchaseGivesNoCallback() throws Exception {
        // A purchaseState of 4 means pending, which produces no Lua callback.
        purchased(new Purchase(PAID.replace("\"purchaseState\":0", "\"purchaseState\":4"), "signature-1"));
        assertEquals(Collections.emptyList(), logs("Lua"));
    }

    @Test
    public void consumingTakesTheHeldPurchaseOfThatOrder() throws Exception {
        held.add(new Purchase(PAID.replace("order-1", "order-2").replace("token-1", "token-2"), "signature-2"));
        held.add(new Purchase(PAID, "signature-1"));
        GooglePlayHelper.GoogleConsumer("order-1");
        // Index 0 is the query line. Only the purchase whose order id matches is consumed, even
        // though another one is held first.
        assertEquals("consumeAsync token-1", logs("PlayBilling").get(1));
        assertEquals(1, held.size());
        assertEquals("token-2", held.get(0).getPurchaseToken());
    }
}
