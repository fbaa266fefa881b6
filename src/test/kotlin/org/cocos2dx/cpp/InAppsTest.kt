/*
 * Exercises InApps and its BillingWrapper by feeding billing listener callbacks by hand rather
 * than through a billing service. The Before step launches DungeonActivity, keeps the native calls
 * made during launch in startCalls, and clears the record. It then reads the private static
 * billingWrapper field by reflection so tests can call its listener methods directly. Each test
 * makes an InApps request, idles the main looper where that request posts work, and answers with a
 * built BillingResult plus SkuDetails or Purchase objects parsed from JSON. Assertions cover the
 * exact native callback strings, the Tenjin transaction line and the AppMetrica revenue.
 */
package org.cocos2dx.cpp

import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.tenjin.android.TenjinSDK
import io.appmetrica.analytics.AppMetrica
import nativegame.NativeGame
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppsTest {
    private lateinit var activity: DungeonActivity
    private lateinit var billing: BillingWrapper
    /**
     * Keeps what launch reported, so a test can check it after the record has been cleared for the
     * test body.
     */
    private lateinit var startCalls: List<String>

    @Before
    fun start() {
        NativeGame.calls.clear()
        activity = Robolectric.buildActivity(DungeonActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        startCalls = NativeGame.calls.toList()
        NativeGame.calls.clear()
        // get(null) works because the field is static. getDeclaredField throws
        // NoSuchFieldException if no field has that name.
        billing = InApps::class.java.getDeclaredField("billingWrapper").apply { isAccessible = true }
            .get(null) as BillingWrapper
    }

    /**
     * Only the response code is set, which is all these listeners are given here.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * The price text is built from micros / 1e6 as a Double. For example, 2_990_000 gives "€2.99"
     * and 1_500_000 gives "€1.5", which is exactly how the expected native strings print them.
     */
    private fun details(sku: String, micros: Long) = SkuDetails(
        """{"productId":"$sku","type":"inapp","price":"€${micros / 1e6}","price_amount_micros":$micros,""" +
            """"price_currency_code":"EUR","title":"$sku title","description":"$sku text"}""")

    /**
     * The token ties the order id ("GPA." + token), the purchase token and the signature ("sig-" +
     * token) together. purchaseState 0 and acknowledged false describe a fresh, unacknowledged
     * purchase.
     */
    private fun purchase(sku: String, token: String) = Purchase(
        """{"orderId":"GPA.$token","productId":"$sku","purchaseState":0,"purchaseToken":"$token","acknowledged":false}""",
        "sig-$token")

    @Test
    fun storeWithoutBillingServiceIsUnavailable() {
        // Launch is expected to report nativeOnBillingUnavailable exactly once, with no other
        // InApps call.
        assertEquals(listOf("InApps.nativeOnBillingUnavailable()"), startCalls.filter { it.startsWith("InApps") })
    }

    @Test
    fun detailsThenPurchaseReachNativeTenjinAndAppMetrica() {
        // Products are added before requestDetails. Idling then lets the posted query run before
        // the response is delivered by hand.
        InApps.addProduct("gem_pack")
        InApps.addProduct("no_ads")
        InApps.requestDetails()
        shadowOf(Looper.getMainLooper()).idle()
        billing.onSkuDetailsResponse(result(BillingResponseCode.OK),
            listOf(details("gem_pack", 2_990_000), details("no_ads", 1_500_000)))
        // The purchase JSON holds no price, so the 2.99 and EUR in the expected purchase callback
        // must come from the details loaded above. That callback's fields are currency, price,
        // sku, an empty field, signature and token.
        InApps.requestPurchase("gem_pack")
        billing.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase("gem_pack", "t1")))

        assertEquals(listOf(
            "InApps.nativeResultDetails(true, 2.99, €2.99, gem_pack, gem_pack text, gem_pack title, EUR)",
            "InApps.nativeResultDetails(true, 1.5, €1.5, no_ads, no_ads text, no_ads title, EUR)",
            "InApps.nativeResultPurchase(EUR, 2.99, gem_pack, , sig-t1, t1)"), NativeGame.calls)
        // Tenjin is expected to receive the purchase's original JSON and its signature as the last
        // two fields.
        val tenjin = TenjinSDK.getInstance(activity, "TENJIN_API_KEY").calls.last()
        assertEquals("transaction gem_pack EUR 1 2.99 ${purchase("gem_pack", "t1").originalJson} sig-t1", tenjin)
        // AppMetrica is expected to keep the price in micros exactly as the details gave it
        // (2_990_000) and to carry the purchase signature in its receipt.
        val revenue = AppMetrica.getReporter(activity, "APPMETRICA_API_KEY").revenues.last()
        assertEquals(2_990_000L, revenue.priceMicros)
        assertEquals("sig-t1", revenue.receipt.signature)
    }

    @Test
    fun purchaseErrorsAndUnknownProductsFail() {
        // Two failures are produced here: a sku whose details were never loaded, and a
        // USER_CANCELED update with a null list. Each is expected to report
        // nativeResultPurchaseFailed with empty text fields and 0.
        InApps.requestPurchase("not_loaded")
        billing.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        assertEquals(List(2) { "InApps.nativeResultPurchaseFailed(, 0, )" }, NativeGame.calls)
    }

    @Test
    fun restoreReportsOwnedProductsThenFinishes() {
        // Expected order: one finished report, then each owned product with its token in list
        // order, then finished again.
        InApps.requestRestoreProducts()
        shadowOf(Looper.getMainLooper()).idle()
        billing.onQueryPurchasesResponse(result(BillingResponseCode.OK),
            listOf(purchase("no_ads", "t2"), purchase("skin", "t3")))
        assertEquals(listOf(
            "InApps.nativeResultRestoreFinished()",
            "InApps.nativeResultRestored(no_ads, t2)",
            "InApps.nativeResultRestored(skin, t3)",
            "InApps.nativeResultRestoreFinished()"), NativeGame.calls)
    }
}
