// For SignInExample and the tests: a Compose test rule with the stand-in service; start() launches
// the sign-in component's entry activity, and everything started is closed after the test.
package authservice

import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config

class SignInRule @JvmOverloads constructor(port: Int = 0, private val compose: ComposeTestRule = createEmptyComposeRule()) : TestRule, ComposeTestRule by compose {
    val service = AuthService(port)
    private val started = mutableListOf<AuthScreens>()

    fun start(config: Config = Config(service.url, "support@example.com")) = start(AuthActivity.createIntent(getApplicationContext(), config))
    fun start(intent: Intent) = AuthScreens(compose, intent).also { started += it }

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() = try {
            base.evaluate()
        } finally {
            started.forEach { it.scenario.close() }
            service.close()
        }
    }, description)
}
