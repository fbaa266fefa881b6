/*
 * Drives the sign-in component through SignInRule up to its finishing screens, against the rule's
 * service holding one account. signedIn starts the component with a Config pointing at the
 * service, enters the login and password, and waits until the account's display name shows. Each
 * test then picks an action and checks the activity result, the service's tokens and processes, or
 * the intents started for support.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import authservice.AuthScreens
import authservice.SignInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.base.BaseFragment

/** Finishing from the component's start: access for the application, or the failure and support. */
@RunWith(RobolectricTestRunner::class)
class AuthFinishingTest {
    @get:Rule
    val rule = SignInRule()
    /**
     * The account is added during field initialization, so it exists before any start.
     */
    private val service = rule.service.apply { addAccount("alice", "alice-secret", "Alice Carter") }
    /**
     * The support phone set here is the number the blocked-account test expects to dial.
     */
    private val config = Config(service.url, "support@example.com", supportPhone = "+15550100")

    private fun signedIn() = rule.start(config).apply {
        enterLoginAndPassword("alice", "alice-secret")
        waitForText("Alice Carter")
    }

    /**
     * Reads the access token from the ResultData serialized under EXTRA_RESULT in the returned
     * intent.
     */
    private fun AuthScreens.token() = (result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData).accessToken

    @Test
    fun allowingEndsWithTheApplicationsToken() = signedIn().run {
        click("Allow")
        waitForEnd()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("alice", service.tokens[token()]?.login)
        // After access is allowed, the service is expected to hold no processes.
        assertEquals(0, service.processes.size)
    }

    @Test
    fun theDialogAllowsAccess() = signedIn().run {
        click("Use another account")
        click("Allow access")
        waitForEnd()
        assertEquals("alice", service.tokens[token()]?.login)
    }

    @Test
    fun theDialogStartsAgain() = signedIn().run {
        click("Use another account")
        click("Start again")
        // Starting again creates a second process, while the one token from the first sign-in
        // remains.
        waitFor("a new process") { service.processes.size == 2 }
        waitForDestination(R.id.loginEnterFragment)
        assertEquals(1, service.tokens.size)
    }

    @Test
    fun failedLoadOffersRetry() = rule.start(config).run {
        waitForDestination(R.id.loginEnterFragment)
        // The login is completed through AuthApi directly rather than through screens. The test
        // then navigates straight to the success destination with the process id, type and token
        // as arguments. The service is made unavailable first, so the load fails until "Try
        // again".
        val api = AuthApi(service.url)
        val process = api.startProcess(ProcessType.LOGIN)
        api.enterLogin(process.processId, "alice")
        val token = api.enterPassword(process.processId, "alice-secret")
        service.unavailable = true
        onActivity {
            navController.navigate(R.id.authFinishingSuccessFragment, bundleOf(BaseFragment.ARG_PROCESS_ID to process.processId,
                BaseFragment.ARG_PROCESS_TYPE to "LOGIN", "accessToken" to token))
        }
        waitForText("The service is unavailable, try again later")
        service.unavailable = false
        click("Try again")
        waitForText("Alice Carter")
    }

    @Test
    fun blockedAccountEndsInTheFailureWithSupportsContacts() {
        // Blocking before sign-in makes "Allow" lead to the failure destination instead of a
        // result.
        service.accounts.single().blocked = true
        signedIn().run {
            click("Allow")
            waitForDestination(R.id.authFinishingFailureFragment)
            waitForText("This account is blocked. Please contact support")
            click("Contact support")
            // The shadow is captured once. Each nextStartedActivity takes the next launch in
            // order: the dial intent first, then the e-mail intent.
            val started = onActivity { shadowOf(it) }
            click("+15550100")
            assertEquals(Intent.ACTION_DIAL to "tel:+15550100", started.nextStartedActivity.run { action to dataString })
            click("Write an e-mail")
            assertEquals(Intent.ACTION_SENDTO to "mailto:support@example.com", started.nextStartedActivity.run { action to dataString })
            click("Close")
            waitForEnd()
            assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        }
    }
}
