/*
 * Opens the Sber ID and ESIA activities directly with Robolectric, feeding them binding parameters
 * from a sign-in made through AuthApi against the rule's service. Each outcome is read as
 * finishing flag, result code and result data string once the rule is idle. Outcomes are checked
 * after a cancel by button or Back, or after the answer given by the rule's answerProvider.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import authservice.SignInRule
import authservice.answerProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberIdActivity

/** The Sber ID and ESIA screens: opening the provider, cancelling, and finishing with its answer. */
@RunWith(RobolectricTestRunner::class)
class SocialAccountsTest {
    @get:Rule
    val rule = SignInRule()
    private val config = Config(rule.service.url, "support@example.com")

    /**
     * Signs in through AuthApi by hand: it starts a LOGIN process, sends login and password, then
     * passes what enterPassword returned to startBinding for the provider. The account is added
     * only once, since one test calls this twice against the same service.
     */
    private fun parameters(provider: OauthServiceProvider) = rule.service.run {
        if (accounts.isEmpty()) addAccount("alice", "alice-secret", "Alice Carter")
        val api = AuthApi(url)
        val process = api.startProcess(ProcessType.LOGIN)
        api.enterLogin(process.processId, "alice")
        api.startBinding(api.enterPassword(process.processId, "alice-secret"), provider).oauthCodeParameters
    }

    private fun sberId(dialog: String?) = Robolectric.buildActivity(SberIdActivity::class.java, SberIdActivity.createIntent(getApplicationContext(),
        config, parameters(OauthServiceProvider.SBER) as SberOauthCodeParameters, "dungeonheroes://auth/sberid", dialog)).setup()

    /**
     * Waits for idle, then returns finishing to (resultCode to data string), so the result code is
     * result().second.first.
     */
    private fun ActivityController<out Activity>.result() = rule.waitForIdle().let {
        shadowOf(get()).run { get().isFinishing to (resultCode to resultIntent?.dataString) }
    }

    @Test
    fun sberIdAsksFirstWhenGivenADialog() {
        val activity = sberId("Bind your Sber ID to the game?")
        rule.waitForIdle()
        rule.onNodeWithText("Bind your Sber ID to the game?").assertExists()
        rule.onNodeWithText("Open").performClick()
        rule.answerProvider(activity)
        assertEquals(Activity.RESULT_OK, activity.result().second.first)
    }

    @Test
    fun sberIdDialogCancelsBeforeAndAfterOpening() {
        sberId("Bind your Sber ID to the game?").run {
            rule.waitForIdle()
            rule.onNodeWithText("Cancel").performClick()
            assertEquals(true to (Activity.RESULT_CANCELED to null), result())
            // The first activity is taken through pause, stop and destroy before a second one is
            // built from new parameters.
            pause().stop().destroy()
        }
        val activity = sberId("Bind your Sber ID to the game?")
        rule.waitForIdle()
        rule.onNodeWithText("Open").performClick()
        rule.waitForIdle()
        // After Open, the activity stays alive with the provider's page started, and the dialog is
        // gone.
        assertEquals("id.sber.ru", shadowOf(activity.get()).nextStartedActivity.data?.host)
        assertEquals(false, activity.get().isFinishing)
        rule.onNodeWithText("Cancel").assertDoesNotExist()
        rule.onAllNodesWithContentDescription("Back").onLast().performClick()
        assertEquals(true to (Activity.RESULT_CANCELED to null), activity.result())
    }

    @Test
    fun esiaOpensCancelsAndFinishesWithTheAnswer() {
        val intent = EsiaActivity.createIntent(getApplicationContext(), config, parameters(OauthServiceProvider.ESIA) as EsiaOauthCodeParameters)
        val activity = Robolectric.buildActivity(EsiaActivity::class.java, intent).setup()
        val answer = rule.answerProvider(activity)
        assertEquals(true to (Activity.RESULT_OK to answer), activity.result())
        // The same intent builds a second activity, which is cancelled with Back instead of
        // answered.
        val cancelled = Robolectric.buildActivity(EsiaActivity::class.java, intent).setup()
        rule.waitForIdle()
        rule.onAllNodesWithContentDescription("Back").onLast().performClick()
        assertEquals(true to (Activity.RESULT_CANCELED to null), cancelled.result())
    }

    @Test
    fun esiaWithoutParametersCancels() {
        val activity = Robolectric.buildActivity(EsiaActivity::class.java, Intent(getApplicationContext(), EsiaActivity::class.java)).setup()
        // An intent with no extras gives the activity no parameters, and it must finish straight
        // away; code and data are not checked.
        assertEquals(true, activity.result().first)
    }
}
