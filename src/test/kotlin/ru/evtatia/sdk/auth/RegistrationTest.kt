/*
 * Walks the registration path of an unknown login with auto enrollment on: login, phone, phone
 * code, e-mail, e-mail code, password, then the success screen. Each helper extends the previous
 * one by one screen, so a test starts where it needs to. Codes are read back from the rule's
 * service, which records what it sent. Tests check field errors, resend limits, restarts after
 * expiry, support mail intents, the offers switch and the stored account.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import authservice.AuthScreens
import authservice.SignInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Registration from the component's start (an unknown login, with auto enrollment), against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service
    /**
     * The support address given here is what every mailto intent below is checked against.
     */
    private val config = Config(service.url, "support@example.com", enableAutoEnrollment = true)

    private fun phoneScreen(config: Config = this.config) = rule.start(config).apply {
        waitForDestination(R.id.loginEnterFragment)
        type("new@example.com")
        click("Continue")
        waitForDestination(R.id.phoneEnterFragment)
    }

    /**
     * The ten digits go in without the prefix shown on the country button, while lastCode is asked
     * with +7 in front, the number the code was sent to.
     */
    private fun phoneCodeScreen(config: Config = this.config) = phoneScreen(config).apply {
        type("9001234567")
        click("Get code")
        waitForDestination(R.id.phoneConfirmFragment)
        waitForText("Code (4 digits)")
    }

    private fun emailCodeScreen(config: Config = this.config) = phoneCodeScreen(config).apply {
        // Typing the code is all that is done here, with no button pressed before the e-mail
        // destination is awaited, unlike the e-mail code, which needs Confirm.
        type(service.lastCode("+79001234567"))
        waitForDestination(R.id.emailEnterFragment)
        type("new@example.com")
        click("Get a code")
        waitForDestination(R.id.emailConfirmFragment)
    }

    private fun passwordScreen(config: Config = this.config) = emailCodeScreen(config).apply {
        type(service.lastCode("new@example.com"))
        click("Confirm")
        waitForDestination(R.id.passwordCreateFragment)
    }

    private fun AuthScreens.registerWith(password: String) {
        type(password, 0)
        type(password, 1)
        click("Register")
        waitForDestination(R.id.authFinishingSuccessFragment)
    }

    @Test
    fun newAccountRegistersAndSignsInWithItsPassword() {
        rule.start(config).run {
            register(service, "new@example.com", "9001234567", "secret123")
            click("Allow")
            waitForEnd()
            assertEquals(Activity.RESULT_OK, result.resultCode)
            // Closing this scenario ends the first run, so the second start is a separate run that
            // signs in with the password just chosen.
            scenario.close()
        }
        assertEquals("new@example.com", service.accounts.single().login)
        rule.start(config).run {
            signIn("new@example.com", "secret123")
            // The access token in the returned ResultData must map, in the service's token table,
            // to the new login, showing the sign-in used this account.
            val data = result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
            assertEquals("new@example.com", service.tokens[data.accessToken]?.login)
        }
    }

    @Test
    fun countryFromTheSheet() = phoneScreen().run {
        click("Russia +7")
        waitForText("Belarus +375")
        click("Belarus +375")
        waitForText("Belarus +375")
        type("291234567")
        click("Get code")
        waitForDestination(R.id.phoneConfirmFragment)
        // Choosing Belarus swaps the prefix: +375 followed by the nine typed digits gives
        // +375291234567, the number the service sent its code to.
        assertEquals("+375291234567", service.sent.last().first)
    }

    @Test
    fun wrongNumberShowsItsError() = phoneScreen().run {
        type("12")
        click("Get code")
        waitForText("This phone number is not valid")
    }

    @Test
    fun supportSheetWritesToSupport() = phoneScreen().run {
        click("Write to support")
        waitForText("Write an e-mail")
        click("Write an e-mail")
        // The mail app is started from a sheet action, so the test waits until peek sees an
        // activity. Peek leaves it in place for nextStartedActivity to take.
        waitFor("the mail app") { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).peekNextStartedActivity() != null }
        assertEquals("mailto:support@example.com", shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.dataString)
    }

    @Test
    fun expiredRegistrationStartsAgainAsRegistration() {
        service.processLifetime = java.time.Duration.ofSeconds(2)
        phoneScreen().run {
            Thread.sleep(2100)
            type("9001234567")
            click("Get code")
            waitForText("Registration time is over")
            click("Start again")
            // Two REGISTRATION processes, the lapsed one and the new one, show that the restart
            // began a registration again rather than a sign-in.
            waitFor("a second registration") { service.processes.values.count { it.type == "REGISTRATION" } == 2 }
            waitForDestination(R.id.phoneEnterFragment)
        }
    }

    @Test
    fun wrongPhoneCodeShowsTheError() = phoneCodeScreen().run {
        // Picks a code that cannot match the one sent: 1111 if the sent code happens to be 0000,
        // else 0000.
        type(if (service.lastCode("+79001234567") == "0000") "1111" else "0000")
        waitForText("Wrong code")
        assertEquals(R.id.phoneConfirmFragment, destination)
    }

    @Test
    fun resendWaitsUntilAllowed() {
        // With a 2-second delay the resend link is hidden at first and appears later. With one
        // resend allowed, the first resend goes out (two codes in all) and the second is refused.
        service.resendDelay = java.time.Duration.ofSeconds(2)
        service.maxResends = 1
        phoneCodeScreen().run {
            assertTrue(isShown("Send a new code").not())
            waitForText("Send a new code")
            click("Send a new code")
            waitFor("a new code") { service.sent.size == 2 }
            waitForText("Send a new code")
            click("Send a new code")
            waitForText("No more codes can be sent, start again")
        }
    }

    @Test
    fun helpWritesToSupportAndForgotGoesBackToTheNumber() = phoneCodeScreen().run {
        click("Help")
        val mail = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("mailto:support@example.com", mail.dataString)
        click("Change the number")
        waitForDestination(R.id.phoneEnterFragment)
    }

    @Test
    fun invalidEmailShowsTheError() = phoneCodeScreen().run {
        type(service.lastCode("+79001234567"))
        waitForDestination(R.id.emailEnterFragment)
        type("new@example")
        click("Get a code")
        waitForText("This e-mail is not valid")
    }

    @Test
    fun wrongEmailCodeShowsTheErrorAndThePasswordScreenSendsWhatItsSwitchShows() = emailCodeScreen().run {
        val code = service.lastCode("new@example.com")
        type(if (code == "0000") "1111" else "0000")
        click("Confirm")
        waitForText("Wrong code")
        // The switch is flipped on the e-mail code screen after the wrong code. The password
        // screen must then show it on, and the account must be stored with offers true.
        rule.onNode(isToggleable()).performClick()
        type(code)
        click("Confirm")
        waitForDestination(R.id.passwordCreateFragment)
        rule.onNode(isToggleable()).assertIsOn()
        registerWith("secret123")
        assertEquals(true, service.accounts.single().offers)
    }

    @Test
    fun emailCodeHelpAndChangeTheEmail() = emailCodeScreen().run {
        click("Help")
        val mail = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("mailto:support@example.com", mail.dataString)
        rule.onNodeWithText("Change the e-mail").performScrollTo().performClick()
        waitForDestination(R.id.emailEnterFragment)
    }

    @Test
    fun passwordRulesAndTheSecondPassword() = passwordScreen().run {
        type("abcdefgh", 0)
        // Eight lowercase letters and no digit: the length and case rules are expected to pass and
        // the digits rule not, so Register is refused and no account is stored.
        rule.onNodeWithTag("PasswordCreateScreen.validateLengthView").assert(hasText("✓"))
        rule.onNodeWithTag("PasswordCreateScreen.validateCaseView").assert(hasText("✓"))
        rule.onNodeWithTag("PasswordCreateScreen.validateNumbersView").assert(hasText("•"))
        type("abcdefgx", 1)
        waitForText("The passwords differ")
        click("Register")
        waitForText("The password does not meet the rules")
        assertTrue(service.accounts.isEmpty())
    }

    @Test
    fun offersSwitchOnThePasswordScreen() = passwordScreen().run {
        // One click on the password screen's own switch leads to an account stored with offers
        // false.
        rule.onNode(isToggleable()).performClick()
        registerWith("secret123")
        assertEquals(false, service.accounts.single().offers)
    }

    @Test
    fun generatedPasswordIsValidAndRegisters() = passwordScreen(config.copy(productType = Config.ProductType.WEBBANKIR)).run {
        click("Generate a password")
        click("Register")
        waitForDestination(R.id.authFinishingSuccessFragment)
        val password = service.accounts.single().password
        assertTrue(password.length == 8 && password.any { it.isLetter() } && password.any { it.isDigit() })
    }
}
