/*
 * Drives the profile part of the component. profile signs alice in through openProfile, builds the
 * Config from the access token it receives, and waits for the profile destination showing her
 * name. Tests click through the change flows, using changeTo to finish an e-mail, phone or
 * password change, and then check the service's profile record, alice's password or the notices
 * shown. Social binding goes through bind, which starts the provider activity, answers it and
 * returns its result to the component. The qualifiers on the class fix the screen size.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import authservice.AuthScreens
import authservice.SignInRule
import authservice.answerProvider
import authservice.changeTo
import authservice.openProfile
import authservice.returnResult
import authservice.startedProviderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Robolectric

/** The profile from the component's start: the account, its changes, its social accounts. */
@RunWith(RobolectricTestRunner::class)
@Robolectric(qualifiers = "w360dp-h720dp")
class PassportProfileTest {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service
    /**
     * Holds the account object, through which tests read and set its profile data and check its
     * password.
     */
    private val alice = service.addAccount("alice", "alice-secret", "Alice Carter")

    /**
     * By default the Config passes the token and a support e-mail. Callers replace it to set
     * processType or to change service state before the profile loads.
     */
    private fun profile(config: (String) -> Config = { Config(service.url, "support@example.com", accessToken = it) }) =
        rule.openProfile("alice", "alice-secret", config).apply {
            waitForDestination(R.id.passportProfileFragment)
            waitForText("Alice Carter")
        }

    @Test
    fun emailChangeAsksAndEndsInTheSuccessSheet() = profile().run {
        click("E-mail")
        click("Change")
        changeTo(service, "alice@example.com")
        waitForText("The e-mail was added")
        assertEquals("alice@example.com", service.profile.of(alice).email)
        assertTrue(service.profile.of(alice).marketingAccepted)
    }

    @Test
    fun phoneChangeEndsInTheSuccessSheet() = profile().run {
        // The account already has a phone before the change. The ten typed digits are expected
        // back with a +7 prefix.
        service.profile.of(alice).phone = "+79000000000"
        click("Phone")
        click("Change")
        changeTo(service, "9001234567")
        waitForText("Your phone is now +79001234567")
    }

    @Test
    fun passwordChangeEndsInItsNotice() = profile().run {
        click("Password")
        click("Change")
        changeTo(service, "alice-new-secret1")
        waitForText("The password was changed")
        assertEquals("alice-new-secret1", alice.password)
    }

    @Test
    fun backFromTheChangeLeavesTheProfileAsItWas() = profile().run {
        click("Phone")
        click("Change")
        waitForDestination(R.id.phoneEnterFragment)
        // onLast picks the last node with that description, since more than one "Back" node may be
        // present.
        rule.onAllNodesWithContentDescription("Back").onLast().performClick()
        waitForDestination(R.id.passportProfileFragment)
        waitForText("Alice Carter")
        assertEquals(null, service.profile.of(alice).phone)
    }

    @Test
    fun expiredChangeStartsAgainFromTheProfile() {
        // The two-second lifetime and the 2.1-second sleep make the change process expire while
        // the e-mail screen is open, before the code is requested.
        service.processLifetime = java.time.Duration.ofSeconds(2)
        profile().run {
            click("E-mail")
            click("Change")
            waitForDestination(R.id.emailEnterFragment)
            Thread.sleep(2100)
            type("alice@example.com")
            click("Get a code")
            waitForText("E-mail change time is over")
            click("Start again")
            waitForDestination(R.id.passportProfileFragment)
            click("E-mail")
            waitForText("Change the e-mail?")
        }
    }

    @Test
    fun cancellingTheQuestionStartsNoChange() = profile().run {
        click("E-mail")
        click("Cancel")
        // Cancelling is expected to close the question and record no change in the service.
        assertTrue(!isShown("Change the e-mail?") && service.profile.changes.isEmpty())
    }

    @Test
    fun openedForTheEmailItAsksAtOnce() = profile { Config(service.url, "s@example.com", accessToken = it, processType = Config.ProcessType.EMAIL) }.run {
        waitForText("Change the e-mail?")
    }

    @Test
    fun failureShowsItsNotice() = profile().run {
        service.unavailable = true
        click("Phone")
        click("Change")
        waitForText("The service is unavailable, try again later")
    }

    @Test
    fun supportsAnswerOpensTheSupportSheet() = profile().run {
        // With this flag set, a change attempt is expected to end in the support notice.
        service.profile.of(alice).needsSupport = true
        click("Phone")
        click("Change")
        waitForText("Only support can change this account's contacts. Write to us and we will help")
        click("Write an e-mail")
        val mail = onActivity { shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@example.com", mail.action to mail.dataString)
    }

    @Test
    fun failedLoadIsRetried() = rule.openProfile("alice", "alice-secret") { token ->
        service.unavailable = true
        Config(service.url, "s@example.com", accessToken = token)
    }.run {
        waitForText("The service is unavailable, try again later")
        service.unavailable = false
        click("Try again")
        waitForText("Alice Carter")
    }

    /**
     * allow decides whether the provider activity confirms the account before its result is
     * returned to the component.
     */
    private fun AuthScreens.bind(row: String, allow: Boolean = true) {
        click(row)
        click("Bind")
        val (request, activity) = startedProviderActivity()
        rule.answerProvider(activity, allow)
        returnResult(request, activity)
    }

    @Test
    fun eachProviderBindsWithItsAnswer() = profile().run {
        // Each pair is a profile row label and the provider code expected in the account's social
        // set after binding.
        for ((row, provider) in listOf("Sber ID" to "SBER", "Gosuslugi" to "ESIA", "VK ID" to "VK")) {
            bind(row)
            waitForText("$row is bound to your account")
            click("Done")
            assertTrue(provider in service.profile.of(alice).social)
        }
    }

    @Test
    fun refusedSignInShowsTheErrorDialog() = profile().run {
        bind("VK ID", allow = false)
        waitForText("The sign-in did not confirm this account. Try again")
        assertTrue(service.profile.of(alice).social.isEmpty())
    }

    @Test
    fun leavingTheProviderBindsNothing() = profile().run {
        click("Gosuslugi")
        click("Bind")
        val (request, activity) = startedProviderActivity()
        (activity.get() as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity.get()).resultCode)
        returnResult(request, activity)
        click("Gosuslugi")
        waitForText("Bind Gosuslugi?")
    }

    @Test
    fun unbindAsksFirstAndRemoves() {
        // The provider is bound before the profile opens. The wait ends only when the set is empty
        // and "Bound" is no longer shown.
        service.profile.of(alice).social += "SBER"
        profile().run {
            click("Sber ID")
            click("Unbind")
            waitFor("the unbinding") { service.profile.of(alice).social.isEmpty() && !isShown("Bound") }
            click("Sber ID")
            waitForText("Bind Sber ID?")
        }
    }
}
