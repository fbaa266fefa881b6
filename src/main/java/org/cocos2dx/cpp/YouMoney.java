/*
 * Runs a payment in two stages. startTokenize rounds the amount, keeps the request as the single
 * pending one and opens the sign-in activity. DungeonActivity then hands the sign-in result to
 * onActivityResult. On success, a worker thread posts the access token with the amount, currency
 * and item to the payment service. The returned payment token goes to YouMoneyWrapper on the UI
 * thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.funstudio.dungeonheroes.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Currency;

import ru.evtatia.sdk.auth.AuthActivity;
import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.ResultData;

/**
 * Pays through the sign-in component: startTokenize opens it, and once the user has signed in the
 * payment service issues a payment token for the amount, currency and item, which goes to
 * YouMoneyWrapper.onGotToken. A sign-in that is cancelled or fails gives no token.
 */
public class YouMoney {
    static final int REQUEST_TOKENIZE = 0x594d;
    private static final String TAG = "YouMoney";
    /**
     * Only one request waits at a time. A second startTokenize before the result arrives replaces
     * the first, and the field is cleared when a result arrives.
     */
    private static YouMoney pending;
    private BigDecimal amount;
    private String sku;
    private String currency;

    public void startTokenize(BigDecimal amount, String sku, String currency) {
        // Payments are in the currency's minor units, so the float's binary tail is rounded off.
        this.amount = amount.setScale(Currency.getInstance(currency).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        this.sku = sku;
        this.currency = currency;
        pending = this;
        DungeonActivity activity = DungeonActivity.instance;
        Config config = new Config(activity.getString(R.string.auth_service_url), activity.getString(R.string.support_email),
                activity.getString(R.string.support_phone));
        activity.startActivityForResult(AuthActivity.Companion.createIntent(activity, config), REQUEST_TOKENIZE);
    }

    /** Called by DungeonActivity with the sign-in component's result. */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        YouMoney tokenize = pending;
        // Results for other request codes, or results that arrive with nothing pending, are left
        // alone.
        if (requestCode != REQUEST_TOKENIZE || tokenize == null) {
            return;
        }
        // Cleared before the result is checked, so a cancelled sign-in does not leave a stale
        // request behind.
        pending = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            Log.i(TAG, "sign-in cancelled: no payment token");
            return;
        }
        ResultData result = (ResultData) data.getSerializableExtra(AuthActivity.EXTRA_RESULT);
        // Android does not allow network I/O on the main thread, so the request runs on a new
        // thread and only the token is handed back to the UI thread.
        new Thread(() -> {
            try {
                String token = tokenize.requestPaymentToken(result.getAccessToken());
                DungeonActivity.instance.runOnUiThread(() -> YouMoneyWrapper.onGotToken(token));
            } catch (IOException | JSONException e) {
                Log.w(TAG, "no payment token: " + e.getMessage());
            }
        }).start();
    }

    private String requestPaymentToken(String accessToken) throws IOException, JSONException {
        JSONObject body = new JSONObject()
                .put("accessToken", accessToken)
                .put("amount", amount.toPlainString())
                .put("currency", currency)
                .put("sku", sku);
        String url = DungeonActivity.instance.getString(R.string.payment_service_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/tokens").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as success; any other status reads the error body and throws
            // with its error field.
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!ok) {
                    throw new IOException("payment service refused: " + answer.optString("error"));
                }
                return answer.getString("paymentToken");
            }
        } finally {
            connection.disconnect();
        }
    }
}
