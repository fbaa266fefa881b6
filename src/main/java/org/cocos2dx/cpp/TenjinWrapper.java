/*
 * Reports purchases and custom events to the Tenjin SDK and passes deep-link attribution back to
 * native code. Every call gets the SDK through getTenjinInstance, which sets the app store from
 * FlavorActivity each time. onResume is an instance method: it connects a session and requests
 * deep-link data. The deep-link callback forwards the ad network, campaign and referrer when they
 * are present, then calls onGotDeeplink in every case.
 */
package org.cocos2dx.cpp;

import com.android.billingclient.api.Purchase;
import com.tenjin.android.Callback;
import com.tenjin.android.TenjinSDK;

import java.util.Map;

import org.cocos2ds.cpp.FlavorActivity;

public class TenjinWrapper {
    public void onResume() {
        TenjinSDK instance = getTenjinInstance();
        instance.connect();
        instance.getDeeplink(new Callback() {
            @Override
            public void onSuccess(final boolean clicked, final boolean from_cache, Map<String, String> data) {
                // Each key is optional and only present values are forwarded, but onGotDeeplink
                // still runs when none of them are present.
                final String ad_network = data.containsKey("ad_network") ? data.get("ad_network") : null;
                final String campaign_name = data.containsKey("campaign_name") ? data.get("campaign_name") : null;
                final String referrer = data.containsKey("referrer_params") ? data.get("referrer_params") : null;

                if (ad_network != null) {
                    setInstallSource(ad_network);
                }
                if (campaign_name != null) {
                    setInstallCampaign(campaign_name);
                }
                if  (referrer != null) {
                    setInstallReferrer(referrer);
                }
                onGotDeeplink();
            }
        });
    }


    public static TenjinSDK getTenjinInstance() {
        TenjinSDK instance = TenjinSDK.getInstance(DungeonActivity.instance, "TENJIN_API_KEY");
        instance.setAppStore(FlavorActivity.getTenjinStore());
        return instance;
    }

    public static void onVerifyPurchase(String id, String token, String signedData, String currency, float price) {
        // Quantity is fixed at 1, and the float unit price is widened to double.
        getTenjinInstance().transaction(id, currency, 1, price, token, signedData);
    }

    public static void onPurchased(Purchase purchase, String productId, Double price, String currency) {
        // The purchase's full original JSON is sent as the purchase data, paired with its
        // signature.
        String token = purchase.getOriginalJson();
        String signedData = purchase.getSignature();
        getTenjinInstance().transaction(productId, currency, 1, price, token, signedData);
    }

    public static void onPurchased(String productId, Double price, String currency) {
        // With no store receipt, purchase data and signature are sent as empty strings.
        getTenjinInstance().transaction(productId, currency, 1, price, "", "");
    }

    public static void customEvent(String event) {
        getTenjinInstance().eventWithName(event);
    }

    public static native void setInstallSource(String source);
    public static native void setInstallCampaign(String campaign);
    public static native void setInstallReferrer(String referrer);
    public static native void onGotDeeplink();
}
