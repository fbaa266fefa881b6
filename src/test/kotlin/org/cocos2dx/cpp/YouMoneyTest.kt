/*
 * Runs the YouMoneyWrapper payment path end to end. createToken starts an activity for result, and
 * the sign-in component is driven through SignInRule against the rule's auth service. Its result
 * is then handed back to the game, and the token the game reports is compared with what
 * PaymentService recorded. Both services listen on the ports parsed from the game's
 * auth_service_url and payment_service_url strings, so the game's configured URLs reach them.
 * PaymentService is closed after each test. A separate test checks the revenue and transaction
 * reported for a purchase and the rejection of the currency string "rubles".
 */
package org.cocos2dx.cpp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import authservice.PaymentService
import authservice.SignInRule
import com.funstudio.dungeonheroes.R
import com.tenjin.android.TenjinSDK
import io.appmetrica.analytics.AppMetrica
import nativegame.NativeGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class YouMoneyTest {
    /**
     * Field initializers run in order, so the activity exists before port reads its strings, and
     * rule is built before payments uses rule.service.
     */
    private val game = Robolectric.buildActivity(DungeonActivity::class.java).setup().get()
    /**
     * URI.port is -1 when the URL names no port.
     */
    private fun port(setting: Int) = URI(game.getString(setting)).port

    @get:Rule
    val rule = SignInRule(port(R.string.auth_service_url))
    private val payments = PaymentService(rule.service, port(R.string.payment_service_url))

    @After
    fun stop() = payments.close()

    /** Plays the native side's createToken, signs in on the component it opens and hands its result back. */
    private fun createToken(sku: String, currency: String, price: Float, login: String?): List<String> {
        NativeGame.calls.clear()
        YouMoneyWrapper.createToken(sku, currency, price)
        // This is the exact intent the wrapper launched. The rule runs the component from it, so
        // the sku, currency and price travel in that intent.
        val request = shadowOf(game).nextStartedActivityForResult
        val screens = rule.start(request.intent)
        if (login != null) screens.signIn(login, "$login-secret")
        // On a cancelled sign-in no result is read, and the game receives RESULT_CANCELED with no
        // data.
        val result = if (login != null) screens.result else null
        // The component's scenario is closed before its result is delivered to the game.
        screens.scenario.close()
        shadowOf(game).receiveResult(request.intent, result?.resultCode ?: Activity.RESULT_CANCELED, result?.resultData)
        // The token arrives asynchronously, so the wait keeps idling the main looper until a
        // native call appears. A cancelled run returns at once with whatever was recorded.
        if (login != null) screens.waitFor("a payment token") { shadowOf(Looper.getMainLooper()).idle(); NativeGame.calls.isNotEmpty() }
        return NativeGame.calls.toList()
    }

    @Test
    fun signInGivesAPaymentTokenForTheItemAndAmount() {
        rule.service.addAccount("alice", "alice-secret", "Alice")
        rule.service.addAccount("bob", "bob-secret", "Bob")
        // Each run clears the record first, so the concatenated list holds one callback per run.
        // The expected amounts use two decimals: 99f becomes "99.00" and 2.99f stays "2.99".
        val calls = createToken("gems_100", "RUB", 99f, "alice") + createToken("no_ads", "USD", 2.99f, "bob")
        assertEquals(payments.payments.map { "YouMoneyWrapper.onGotToken(${it.token})" }, calls)
        assertEquals(listOf("alice gems_100 99.00 RUB", "bob no_ads 2.99 USD"),
            payments.payments.map { "${it.login} ${it.sku} ${it.amount} ${it.currency}" })
    }

    @Test
    fun cancelledSignInGivesNoToken() {
        assertEquals(listOf<String>(), createToken("gems_100", "RUB", 99f, null))
        assertTrue(payments.payments.isEmpty())
    }

    @Test
    fun blockedAccountsSupportCallsTheGamesPhone() {
        // addAccount returns the account object, and setting its blocked flag makes the flow end
        // in the support screen.
        rule.service.addAccount("carol", "carol-secret", "Carol").blocked = true
        YouMoneyWrapper.createToken("gems_100", "RUB", 99f)
        rule.start(shadowOf(game).nextStartedActivityForResult.intent).run {
            enterLoginAndPassword("carol", "carol-secret")
            click("Allow")
            waitForText("Contact support")
            click("Contact support")
            // The dialled number is the game's own support_phone string, so the component is
            // expected to receive it from the game.
            val phone = game.getString(R.string.support_phone)
            click(phone)
            // The dial intent is started from the component's activity, so it is read inside
            // onActivity.
            val dial = onActivity { shadowOf(it).nextStartedActivity }
            assertEquals(Intent.ACTION_DIAL to "tel:$phone", dial.action to dial.dataString)
        }
    }

    @Test
    fun purchaseReportsRevenueAndTransactionAndRejectsAnInvalidCurrency() {
        // 2.5f is expected as 2_500_000 micros. The Tenjin transaction has quantity 1 and empty
        // token and signature fields.
        YouMoneyWrapper.onPurchased("gems_100", "RUB", 2.5f)
        val revenue = AppMetrica.getReporter(game, "APPMETRICA_API_KEY").revenues.last()
        assertEquals("2500000 RUB gems_100", "${revenue.priceMicros} ${revenue.currency} ${revenue.productID}")
        assertEquals("transaction gems_100 RUB 1 2.5  ", TenjinSDK.getInstance(game, "TENJIN_API_KEY").calls.last())
        // Both the purchase report and YouMoney.startTokenize are expected to throw
        // IllegalArgumentException for "rubles".
        assertThrows(IllegalArgumentException::class.java) { YouMoneyWrapper.onPurchased("gems_100", "rubles", 2.5f) }
        assertThrows(IllegalArgumentException::class.java) { YouMoney().startTokenize(BigDecimal.ONE, "gems_100", "rubles") }
    }
}
