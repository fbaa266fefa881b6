/*
 * Covers a login shared by two accounts. Each test enters it and waits for the account list, then
 * checks that a choice goes on to its password, that a new account starts registration, and how a
 * lock or an expired process is shown.
 */
package ru.evtatia.sdk.auth

import authservice.SignInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime

/** Account choice from the component's start: a login with several accounts. */
@RunWith(RobolectricTestRunner::class)
class SelectAccountTest {
    @get:Rule
    val rule = SignInRule()
    /**
     * Two accounts under the same login, the case the account list is expected for.
     */
    private val service = rule.service.apply {
        addAccount("dan@example.com", "home-secret", "Dan at home")
        addAccount("dan@example.com", "work-secret", "Dan at work")
    }

    private fun selectScreen() = rule.start().apply {
        waitForDestination(R.id.loginEnterFragment)
        type("dan@example.com")
        click("Continue")
        waitForDestination(R.id.selectAccountFragment)
        waitForText("Dan at work")
    }

    @Test
    fun chosenAccountContinuesToItsPassword() = selectScreen().run {
        click("Dan at work")
        waitForDestination(R.id.passwordEnterFragment)
        assertEquals("Dan at work", service.processes.values.single().account?.name)
    }

    @Test
    fun newAccountStartsRegistration() = selectScreen().run {
        click("Create a new account")
        waitFor("a registration") { service.processes.values.any { it.type == "REGISTRATION" } }
        waitForDestination(R.id.phoneEnterFragment)
    }

    @Test
    fun lockedAccountShowsTheServiceError() = selectScreen().run {
        // last() is the second account added, the one clicked next; its lock runs until a minute
        // past now.
        service.accounts.last().lockedUntil = OffsetDateTime.now().plusMinutes(1)
        click("Dan at work")
        waitForText("Too many wrong passwords")
    }

    @Test
    fun expiredProcessShowsTheDialogWhoseRestartStartsAgain() = selectScreen().run {
        // Expires the only process at once; after Start again a second process must exist.
        service.processes.values.single().expireAt = OffsetDateTime.now()
        click("Dan at home")
        waitForText("Sign-in time is over")
        click("Start again")
        waitFor("a new process") { service.processes.size == 2 }
        waitForDestination(R.id.loginEnterFragment)
    }
}
