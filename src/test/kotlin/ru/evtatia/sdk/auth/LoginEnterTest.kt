/*
 * Checks the outcomes of the login entry screen against the rule's service. login starts the
 * component with a Config whose enableAutoEnrollment is set per test, types the login and presses
 * Continue. Each test then waits for the screen, text or service state that outcome should
 * produce. Service switches such as lockedUntil, processLifetime and close set up the blocked,
 * expired and unreachable cases before or during the flow.
 */
package ru.evtatia.sdk.auth

import authservice.SignInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.time.OffsetDateTime

/** Login from the component's start, against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class LoginEnterTest {
    @get:Rule
    val rule = SignInRule()
    /**
     * Only "alice" exists, so any other login is unknown to the service.
     */
    private val service = rule.service.apply { addAccount("alice", "alice-secret", "Alice Carter") }

    private fun login(login: String, autoEnrollment: Boolean = false) =
        rule.start(Config(service.url, "support@example.com", enableAutoEnrollment = autoEnrollment)).apply {
            waitForDestination(R.id.loginEnterFragment)
            type(login)
            click("Continue")
        }

    @Test
    fun knownLoginGoesToPassword() {
        login("alice").waitForDestination(R.id.passwordEnterFragment)
        // The single process created is expected to be bound to alice's account.
        assertEquals("alice", service.processes.values.single().account?.login)
    }

    @Test
    fun unknownLoginWithAutoEnrolmentStartsRegistration() = login("carol", autoEnrollment = true).run {
        // The registration process appears asynchronously, so the test waits for a process of type
        // "REGISTRATION" before checking the destination.
        waitFor("a registration") { service.processes.values.any { it.type == "REGISTRATION" } }
        waitForDestination(R.id.phoneEnterFragment)
    }

    @Test
    fun unknownLoginShowsTheServiceError() = login("carol").waitForText("No account with this login")

    @Test
    fun illegalValueShowsItsError() = login("a b").waitForText("This login is not valid")

    @Test
    fun unreachableServiceShowsTheDefaultError() = rule.start().run {
        waitForDestination(R.id.loginEnterFragment)
        service.close()
        type("alice")
        click("Continue")
        waitForText("Something went wrong. Please try again")
    }

    @Test
    fun blockedAccountShowsWhenToTryAgain() {
        // A lock that ends one minute from now makes the login answer with the wait notice.
        service.accounts.single().lockedUntil = OffsetDateTime.now().plusMinutes(1)
        login("alice").waitForText("Please wait")
    }

    @Test
    fun expiredProcessShowsTheDialogWhoseRestartStartsAgain() {
        // A zero lifetime expires the process at once. It is set back to ten minutes before "Start
        // again" so the new process survives.
        service.processLifetime = Duration.ZERO
        login("alice").run {
            waitForText("Sign-in time is over")
            service.processLifetime = Duration.ofMinutes(10)
            click("Start again")
            waitFor("a new process") { service.processes.size == 2 }
            waitForDestination(R.id.loginEnterFragment)
        }
    }
}
