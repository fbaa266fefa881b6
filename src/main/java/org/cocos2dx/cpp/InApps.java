/*
 * Connects the game's native code to store billing through one shared BillingWrapper. Static entry
 * points collect product ids, request details, start purchases and restores, and each wrapper
 * callback is handed back to native code through the native result methods. The wrapper and
 * product list are static but are created in the constructor, so an InApps must be constructed
 * before any static call, and constructing another one replaces both. A completed purchase is also
 * reported as revenue to Tenjin and AppMetrica before onPurchased returns.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.Revenue;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class InApps implements BillingWrapper.Listener {
    /**
     * Every static method reaches billing through this reference, which the constructor reassigns.
     */
    private static BillingWrapper billingWrapper;
    /**
     * Filled by addProduct and sent as one batch by requestDetails, which empties it if the
     * request throws.
     */
    private static ArrayList<String> products;
    private String productId;
    private boolean waitPurchaseResult = false;
    private static List<String> subscribes = new ArrayList<String>();

    /**
     * Registers itself as the wrapper's listener, so billing results arrive through the on*
     * methods below.
     */
    InApps(Activity mainActivity) {
        products = new ArrayList<>();
        billingWrapper = new BillingWrapper();
        billingWrapper.initialize(mainActivity, this);
    }

    static InApps getSelf()
    {
        return DungeonActivity.instance.inapp;
    }

    private String getCurrency(String productID) {
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productID);
        return skuDetails != null ? skuDetails.getPriceCurrencyCode() : "";
    }

    private double getPrice(String productID){
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productID);
        // Micros to units: 2990000 micros gives 2.99. Both this and getCurrency yield 0 or an
        // empty string when no details are loaded.
        return skuDetails!=null ? (double)skuDetails.getPriceAmountMicros()/1000000 : 0;
    }

    /**
     * Implemented in the native library. Java calls them to pass billing results back to the game.
     */
    public native static void nativeResultDetails(boolean success, float price, String priceLocal, String product_id, String description, String  name, String currency);
    public native static void nativeResultDetailsFinished( boolean success);
    public native static void nativeResultPurchase(String currency, float price, String product_id, String name, String signature, String token);
    public native static void nativeResultPurchaseFailed(String error, int response, String debugMessage);
    public native static void nativeResultRestored(String id, String key);
    public native static void nativeResultRestoreFinished();
    public native static void nativeOnBillingUnavailable();

    /**
     * productName is ignored. This starts the same owned-products load as requestRestoreProducts
     * and returns false at once, not a restore outcome.
     */
    public boolean requestRestoreProduct(String productName){
        billingWrapper.loadOwnedProducts();
        return false;
    }

    public static void requestRestoreProducts(){
        billingWrapper.loadOwnedProducts();
    }

    public static void addProduct(String name){
        getSelf();
        products.add(name);
    }

    private static void _requestDetails(ArrayList<String> productslist){
        billingWrapper.loadProductDetails(productslist);
    }

    /**
     * Any exception from the load is logged and the product list is cleared, so later addProduct
     * calls start a fresh batch.
     */
    public static void requestDetails(){
        try {
            _requestDetails(products);
        }
        catch (Exception e)
        {
            Log.d("InApps",e.toString());
            products.clear();
        }
    }

    /**
     * Stores the pending product on the shared instance first. If the wrapper is null, no purchase
     * is started.
     */
    public static void requestPurchase(String productId)
    {
        getSelf().waitPurchaseResult = true;
        getSelf().productId = productId;
        if ( billingWrapper != null )
            billingWrapper.purchase(productId);
    }

    public static void requestConsume(String purchaseToken)
    {
    }

    @Override
    public void onGotDetails(SkuDetails details) {
        // Micros become a float price: 4990000 gives 4.99. The localized price string goes along
        // unchanged.
        nativeResultDetails(true,(float)details.getPriceAmountMicros()/1000000.0f,details.getPrice(),details.getSku(),details.getDescription(),details.getTitle(), details.getPriceCurrencyCode());
    }

    @Override
    public void onPurchased(String productId, Purchase purchase) {
        // Tenjin gets the price as a double through getPrice, and native code gets it as a float
        // computed from the same details.
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productId);
        TenjinWrapper.onPurchased(purchase, productId, getPrice(productId), getCurrency(productId));
        nativeResultPurchase(skuDetails.getPriceCurrencyCode(), (float)skuDetails.getPriceAmountMicros()/1000000.0f, productId, "",purchase.getSignature(),purchase.getPurchaseToken());
        // The receipt gives AppMetrica the purchase's raw JSON and signature along with the
        // revenue.
        Revenue.Receipt receipt = Revenue.Receipt.newBuilder()
                .withData(purchase.getOriginalJson())
                .withSignature(purchase.getSignature())
                .build();

        // AppMetrica takes the price in micros directly, so no conversion is needed here. Quantity
        // is fixed at 1.
        Revenue revenue = Revenue.newBuilder(skuDetails.getPriceAmountMicros(), Currency.getInstance(skuDetails.getPriceCurrencyCode()))
                .withProductID(productId)
                .withQuantity(1)
                .withReceipt(receipt)
                .withPayload("{\"source\":\"Google Play\"}")
                .build();

        AppMetrica.getReporter(DungeonActivity.instance, "APPMETRICA_API_KEY").reportRevenue(revenue);
    }

    @Override
    public void onPurchaseError() {
        // The listener passes no error details, so native code gets empty strings and response 0.
        nativeResultPurchaseFailed("",0,"");
    }

    @Override
    public void onRestoreProduct(String productId, String purchaseToken) {
        nativeResultRestored(productId,purchaseToken);
    }

    @Override
    public void onRestoreProductsFinished() {
        nativeResultRestoreFinished();
    }

    @Override
    public void onBillingUnavailable() {
        nativeOnBillingUnavailable();
    }
}
