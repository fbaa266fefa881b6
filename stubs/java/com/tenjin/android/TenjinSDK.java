// Stand-in for the Tenjin attribution SDK (stubs/): records what the game reports and answers the
// deeplink request from the query of the activity's launch URI; see README.
package com.tenjin.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenjinSDK {
    public enum AppStoreType { unspecified, googleplay, amazon, other }

    private static final Map<String, TenjinSDK> instances = new HashMap<>();

    /** Every call this SDK received, in order, e.g. "transaction gem_pack USD 1 2.99 {..} sig". */
    public final List<String> calls = new ArrayList<>();
    private Context context;
    private AppStoreType appStore = AppStoreType.unspecified;

    private TenjinSDK(Context context) {
        this.context = context;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK sdk = instances.get(apiKey);
        if (sdk == null) {
            sdk = new TenjinSDK(context);
            instances.put(apiKey, sdk);
        }
        sdk.context = context;
        return sdk;
    }

    public void setAppStore(AppStoreType store) {
        appStore = store;
    }

    /**
     * Unlike the real SDK, connect sends nothing to a server; the call is only recorded, with the
     * store last given to setAppStore.
     */
    public void connect() {
        record("connect " + appStore);
    }

    public void getDeeplink(Callback callback) {
        Map<String, String> data = new HashMap<>();
        Uri uri = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                data.put(name, uri.getQueryParameter(name));
            }
        }
        // clicked is true only when the launch URI has at least one query parameter, and fromCache
        // is always false.
        boolean clicked = !data.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(clicked, false, data));
    }

    public void transaction(String productId, String currency, int quantity, double price,
                            String purchaseData, String dataSignature) {
        record("transaction " + productId + " " + currency + " " + quantity + " " + price + " "
                + purchaseData + " " + dataSignature);
    }

    public void eventWithName(String name) {
        record("event " + name);
    }

    private void record(String call) {
        calls.add(call);
        System.out.println("[Tenjin] " + call);
    }
}
