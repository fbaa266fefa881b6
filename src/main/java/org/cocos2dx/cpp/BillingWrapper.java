/*
 * Wraps the Play Billing client for one-time in-app products. initialize builds the client and
 * connects. loadProductDetails fills a cache of product details, and purchase needs that cache
 * before it can start a billing flow, so details must be loaded first. Bought purchases come back
 * through onPurchasesUpdated, where they are acknowledged and reported once per product.
 * loadOwnedProducts reports each owned product and then a finished signal. A failed setup or a
 * lost connection is reported as billing unavailable.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Billing client for in-app products: loads details, launches purchases and lists owned
 * products, reporting each result to its Listener.
 */
public class BillingWrapper implements PurchasesUpdatedListener, BillingClientStateListener,
        SkuDetailsResponseListener, PurchasesResponseListener {

    /**
     * Receives every outcome. The wrapper holds one listener, set in initialize, and calls it from
     * the billing client's callbacks.
     */
    public interface Listener {
        void onGotDetails(SkuDetails details);
        void onPurchased(String productId, Purchase purchase);
        void onPurchaseError();
        void onRestoreProduct(String productId, String purchaseToken);
        void onRestoreProductsFinished();
        void onBillingUnavailable();
    }

    /**
     * Keyed by product id and filled only by onSkuDetailsResponse; a later answer for the same id
     * replaces the earlier entry.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private BillingClient billingClient;
    private Activity activity;
    private Listener listener;

    /**
     * Must run before any other method, because billingClient, activity and listener stay null
     * until then.
     */
    public void initialize(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The outcome of the connection arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    public SkuDetails getSkuDetails(String productId) {
        return skuDetails.get(productId);
    }

    public void loadProductDetails(ArrayList<String> productIds) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(productIds))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    public void loadOwnedProducts() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
    }

    public void purchase(String productId) {
        SkuDetails details = skuDetails.get(productId);
        // A product whose details were never loaded, or failed to load, cannot be bought and is
        // reported as an error at once.
        if (details == null) {
            listener.onPurchaseError();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onBillingUnavailable();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingUnavailable();
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> detailsList) {
        // A failed query is dropped without a listener call, so its products stay out of the cache
        // and purchase reports an error for them.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
            return;
        }
        for (SkuDetails details : detailsList) {
            skuDetails.put(details.getSku(), details);
            listener.onGotDetails(details);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, a cancelled purchase included, gives one onPurchaseError for the whole
        // batch.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseError();
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are neither acknowledged nor reported; only completed ones are.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            acknowledge(purchase);
            // One purchase may hold several products, and each gets its own onPurchased call with
            // the same purchase.
            for (String productId : purchase.getSkus()) {
                listener.onPurchased(productId, purchase);
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                for (String productId : purchase.getSkus()) {
                    listener.onRestoreProduct(productId, purchase.getPurchaseToken());
                }
            }
        }
        // Called even when the query fails, so the listener can always end a restore.
        listener.onRestoreProductsFinished();
    }

    private void acknowledge(Purchase purchase) {
        // Purchases that are already acknowledged are skipped, and the acknowledgement's result is
        // ignored.
        if (purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, result -> { });
    }
}
