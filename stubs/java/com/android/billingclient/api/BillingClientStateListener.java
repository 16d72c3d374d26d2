// Stand-in for Google Play Billing (com.android.billingclient.api): a store with a small catalogue (products.json) that answers unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
