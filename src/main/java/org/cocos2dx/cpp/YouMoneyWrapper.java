/*
 * Starts a YouMoney tokenization for a product and reports completed purchases as revenue to
 * AppMetrica and Tenjin. onGotToken is the native hook declared for the token.
 */
package org.cocos2dx.cpp;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.Revenue;

import java.math.BigDecimal;
import java.util.Currency;

public class YouMoneyWrapper {

    public static native void onGotToken( String token );

    public static void createToken(String sku, String currency, float price) {
        YouMoney ym = new YouMoney();
        // new BigDecimal(float) keeps the binary value exactly (2.99f is 2.9900000095367431640625);
        // startTokenize rounds it to the currency's minor units.
        ym.startTokenize(new BigDecimal(price), sku, currency);

    }

    public static void onPurchased(String sku, String currency, float price) {
        // The price becomes micros by multiplying and then truncating: 2.99f times 1e6 is about
        // 2990000.0095, which is stored as 2990000.
        Revenue revenue = Revenue.newBuilder((long) (price * 1000000.0), Currency.getInstance(currency))
                .withProductID(sku)
                .withQuantity(1)
                .withPayload("{\"OrderID\":\"\", \"source\":\"Yookassa\"}")
                .build();

        AppMetrica.getReporter(DungeonActivity.instance, "APPMETRICA_API_KEY").reportRevenue(revenue);
        // Tenjin gets the float price widened to double, and no receipt data is sent.
        TenjinWrapper.onPurchased(sku, (double)price, currency);
    }
}
