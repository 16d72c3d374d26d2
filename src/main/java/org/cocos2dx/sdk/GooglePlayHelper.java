/*
 * Wraps Google Play Billing for a Cocos2d-x Lua game. Static entry points called from Lua query
 * product details, start purchases, re-check owned purchases and consume them, and results go back
 * to Lua global functions on the GL thread. init builds the shared instance and starts the billing
 * connection, and every static method reads sInstance, so init must run first. Product details
 * fetched by GoogleQuerySkuDetailsAsync are cached in mSkuDetailsList; GoogleBuy needs that cache
 * to start a purchase, and _onPaySuccess reads its price data. Completed purchases from the
 * purchase listener or from CheckOrder pass through _doPurchases, which acknowledges them and
 * reports them to Lua.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayHelper {

    private static GooglePlayHelper sInstance;
    private static Activity sActivity;
    private static final String TAG = "GooglePlayHelper";
    // google play 计费 api
    private BillingClient mBillingClient = null;
    /**
     * Product details from the last query. It is null before any query, after a failed query, or
     * when the client was not ready. Each successful query replaces the whole list, so a later
     * query for fewer ids drops the earlier entries.
     */
    List<SkuDetails> mSkuDetailsList = null;
    /**
     * Receives the results of launchBillingFlow. An OK result with a non-empty purchase list goes
     * to _doPurchases. Anything else, including a cancel or an OK with no purchases, sends the
     * numeric response code to the Lua failure callback as a string.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated--》" + billingResult.getDebugMessage());

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
                sInstance._doPurchases(purchases);
            } else {
                // 错误码直接传给 lua
                sInstance._onPayFailed("" + billingResult.getResponseCode());
            }
        }
    };

    /**
     * Registers the purchase listener before building the client, and enables pending purchases so
     * that PENDING states can arrive. The connection is asynchronous, so isReady stays false until
     * setup finishes; calls made right after init take the not-ready branches.
     */
    private GooglePlayHelper(Activity appActivity) {
        sActivity = appActivity;
        mBillingClient = BillingClient.newBuilder(sActivity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();

        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // The setup outcome is only logged. Callers learn whether the client is usable
                    // only through mBillingClient.isReady().
                    if (null != billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "onBillingSetupFinished==ok");
                        } else {
                            Log.d(TAG, "onBillingSetupFinished--error== " + billingResult.getDebugMessage() + "===="
                                    + billingResult.getResponseCode());
                        }
                    } else {
                        Log.d(TAG, "billingResult ==== null");
                    }
                }
            });
        }
    }

    /**
     * Each call replaces the previous instance and builds a new BillingClient; unlike
     * TapdbHelper.init, it does not reuse an existing instance.
     */
    public static GooglePlayHelper init(Activity appActivity) {
        sInstance = new GooglePlayHelper(appActivity);
        return sInstance;
    }

    /**
     * Returns null until init has run.
     */
    public static GooglePlayHelper getInstance() {
        return sInstance;
    }

    /**
     * Acts only while the client is connected, and only on purchased items that are not yet
     * acknowledged; otherwise it does nothing. The acknowledgement result is only logged, so Lua
     * is told of success whether or not the acknowledgement succeeds.
     */
    private void _acknowledgePurchase(Purchase purchase) {
        if (sInstance.mBillingClient.isReady()) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                                              .setPurchaseToken(purchase.getPurchaseToken())
                                                                              .build();
                sInstance.mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.d(TAG, "_acknowledgePurchase " + billingResult.getResponseCode());
                    }
                });
            }
        }
    }

    /**
     * Builds the payload for G_GoogleConsumerCallFunc. Account and MyOrderId come from the account
     * identifiers that GoogleBuy set: the fixed "account" string and the extraInfo passed in by
     * Lua. The price fields come from the cached product details matched by SKU.
     */
    private void _onPaySuccess(Purchase purchase) {
        final JSONObject jsonData = new JSONObject();
        try {
            AccountIdentifiers accountId = purchase.getAccountIdentifiers();
            SkuDetails detail = sInstance._getSkuDetails(purchase.getSku());
            jsonData.put("Account", accountId.getObfuscatedAccountId());
            jsonData.put("MyOrderId", accountId.getObfuscatedProfileId());
            jsonData.put("OriginalJson", purchase.getOriginalJson());
            jsonData.put("Signature", purchase.getSignature());
            jsonData.put("PriceCurrencyCode", detail.getPriceCurrencyCode());
            // Converts micro-units to currency units; for example, 4990000 micros becomes 4.99.
            jsonData.put("PriceAmountMicros", detail.getPriceAmountMicros() / 1000000f);//微单位换算成价格
            jsonData.put("Purchase", purchase.toString());//购买
            jsonData.put("SkuDetails", detail.toString());//产品
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the Lua call onto the Cocos2d-x GL thread instead of making it from the billing
        // callback thread. The JSON is built beforehand, so the Runnable only reads it.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //调用lua代码
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GoogleConsumerCallFunc", jsonData.toString());
            }
        });
    }

    /**
     * failedNo is either a Play Billing response code from the purchase listener or one of the
     * local codes "11" and "12" from GoogleBuy; Lua receives both kinds as plain strings.
     */
    private void _onPayFailed(String failedNo) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailCallFunc", failedNo);
            }
        });
    }

    /**
     * PENDING items are only logged, and they reach Lua only once a later listener call or
     * CheckOrder sees them as PURCHASED. Items in any other state are ignored.
     */
    private void _doPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // 检查购买状态是完成还是未决定
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Log.i(TAG, "Purchase success");
                //如果没有确认购买对象，请确认它，降低被退款的几率
                if (!purchase.isAcknowledged()) {
                    sInstance._acknowledgePurchase(purchase);
                }
                // Reports the purchase even when it was already acknowledged, so each CheckOrder
                // run re-sends every owned, unconsumed purchase to Lua.
                sInstance._onPaySuccess(purchase);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.i(TAG, "Purchase pending,need to check");
            }
        }
    }

    /**
     * Returns the token of the first owned in-app purchase whose profile id equals profileId,
     * which is the extraInfo given to GoogleBuy, or null if none matches. An unconsumed purchase
     * keeps appearing in this query until it is consumed.
     */
    private String _getNotSpendingToken(String profileId){
        Purchase.PurchasesResult result = sInstance.mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = result.getPurchasesList();
        for (Purchase purchase : purchaseList) {
            if(purchase.getAccountIdentifiers().getObfuscatedProfileId().equals(profileId)){
                return purchase.getPurchaseToken();
            }
        }
        return null;
    }

    /**
     * Searches the cached details linearly by product id. It returns null when nothing is cached
     * or when the id was not part of the last query.
     */
    private SkuDetails _getSkuDetails(String productId) {
        List<SkuDetails> skuList = sInstance.mSkuDetailsList;
        if (null == skuList) return null;
        for (SkuDetails skuDetail : skuList) {
            if (skuDetail.getSku().equals(productId)) {
                return skuDetail;
            }
        }
        return null;
    }

    /**
     * Runs purchase handling again for every owned in-app purchase, which picks up purchases whose
     * listener callback never arrived. It does nothing while the client is disconnected.
     */
    public static void CheckOrder() {

        if (sInstance.mBillingClient.isReady()) {
            Purchase.PurchasesResult result = sInstance.mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchaseList = result.getPurchasesList();
            sInstance._doPurchases(purchaseList);
        }
    }

    /**
     * Needs a connected client and details for productId cached by an earlier
     * GoogleQuerySkuDetailsAsync. It sends "11" to Lua when the client is not connected and "12"
     * when the id is not cached; otherwise the outcome arrives later through
     * mPurchasesUpdatedListener.
     */
    public static void GoogleBuy(String productId, String extraInfo) {
        if (sInstance.mBillingClient.isReady()) {
            SkuDetails skuDetail = sInstance._getSkuDetails(productId);
            if (skuDetail != null) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                       .setSkuDetails(skuDetail)
                                                       .setObfuscatedAccountId("account")
                                                       .setObfuscatedProfileId(extraInfo)
                                                       .build();
                sInstance.mBillingClient.launchBillingFlow(sActivity, flowParams);
            } else {
                sInstance._onPayFailed("12");
            }
        } else {
            sInstance._onPayFailed("11");
        }
    }

    /**
     * Consumes the unconsumed purchase tagged with profileId so the product can be bought again.
     * Success is only logged, and Lua receives no callback.
     */
    public static void GoogleConsumer(String profileId) {
        //Consume for token
        String notSpendingToken = sInstance._getNotSpendingToken(profileId);
        if(null != notSpendingToken && !notSpendingToken.equals("")){
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(notSpendingToken).build();

            sInstance.mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "GoogleConsume -->"+purchaseToken);
                    }
                }
            });
        }
    }

    public static void GoogleQuerySkuDetailsAsync(String goodsId) {
        if (sInstance.mBillingClient.isReady()) {
            // goodsId holds several product ids joined by '@'; for example, "gem1@gem2" queries
            // both.
            List<String> skuList = Arrays.asList(goodsId.split("@"));

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            // The cache is replaced asynchronously, so a GoogleBuy call made before this callback
            // runs still sees the previous cache.
            sInstance.mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        sInstance.mSkuDetailsList = skuDetailsList;
                    } else {
                        Log.d(TAG, "GoogleQuerySkuDetailsAsync fail");
                        sInstance.mSkuDetailsList = null;
                    }
                }
            });
        } else {
            Log.d(TAG, "GoogleQuerySkuDetailsAsync not ready");
            sInstance.mSkuDetailsList = null;
        }
    }

    public static void GoogleSubscriptionBuy(String goodsId, String yingheId) {

    }
}
