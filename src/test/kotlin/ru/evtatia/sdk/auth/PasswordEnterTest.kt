/*
 * Drives password entry through the component's screens. Every test gets a fresh rule whose
 * service holds one account, enters that login, presses Continue and waits for the password
 * destination. It then checks the service's error text, the support mail intent, or the
 * expired-process dialog and its restart.
 */
package ru.evtatia.sdk.auth

import androidx.test.core.app.ApplicationProvider
import authservice.AuthScreens
import authservice.SignInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Password entry from the component's start, against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class PasswordEnterTest {
    @get:Rule
    val rule = SignInRule()
    /**
     * Runs as each test instance is built, so every test starts with exactly this one account in
     * its own service.
     */
    private val service = rule.service.apply { addAccount("alice", "alice-secret", "Alice Carter") }

    private fun passwordScreen() = rule.start().apply {
        waitForDestination(R.id.loginEnterFragment)
        type("alice")
        click("Continue")
        waitForDestination(R.id.passwordEnterFragment)
    }

    private fun AuthScreens.signIn(password: String) {
        type(password)
        click("Sign in")
    }

    @Test
    fun wrongPasswordShowsTheServiceError() = passwordScreen().run {
        signIn("nope")
        waitForText("Wrong password")
    }

    @Test
    fun recoveryWritesToSupport() = passwordScreen().run {
        click("Forgot password?")
        val mail = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("mailto:support@example.com", mail.dataString)
    }

    @Test
    fun expiredProcessShowsTheDialog() {
        service.processLifetime = Duration.ofSeconds(2)
        passwordScreen().run {
            // Sleeps 100 ms past the 2-second lifetime so the process has lapsed before the right
            // password goes out. The lifetime is raised again before Start again so the new
            // process keeps running.
            Thread.sleep(2100)
            signIn("alice-secret")
            waitForText("Sign-in time is over")
            service.processLifetime = Duration.ofMinutes(10)
            click("Start again")
            waitForDestination(R.id.loginEnterFragment)
        }
    }
}
