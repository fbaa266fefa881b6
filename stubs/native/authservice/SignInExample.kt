// The sign-in component's start (README): runs the stand-in service, launches the entry activity
// and signs in with two accounts, once with a wrong password first, then with a login that has two
// accounts (choosing one), and with a blocked account, which ends in the failure screen; prints
// what happens and saves the screens as PNGs in target/. Run it with: mvn -q test -Dtest=SignInExample
package authservice

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInExample {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service

    @Test
    fun signIn() {
        service.addAccount("alice", "alice-secret", "Alice Carter")
        service.addAccount("bob@example.com", "bob-secret", "Bob Lee")
        service.addAccount("dan@example.com", "home-secret", "Dan at home")
        service.addAccount("dan@example.com", "work-secret", "Dan at work")
        service.addAccount("eve", "eve-secret", "Eve Stone").blocked = true
        val config = Config(serviceUrl = service.url, supportEmail = "support@example.com", supportPhone = "+15550100")
        signIn(config, "alice", listOf("alice-secret"), "target/signin-alice")
        signIn(config, "bob@example.com", listOf("not-bobs", "bob-secret"), "target/signin-bob")
        signIn(config, "dan@example.com", listOf("work-secret"), "target/signin-dan", choose = "Dan at work")
        signIn(config, "eve", listOf("eve-secret"), "target/signin-eve")

        service.processLifetime = Duration.ZERO
        val screens = rule.start(config)
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type("alice")
        screens.click("Continue")
        screens.waitForText("Start again")
        println("[example] an expired process shows: Sign-in time is over")
        screens.save("target/signin-expired.png")
    }

    private fun signIn(config: Config, login: String, passwords: List<String>, png: String, choose: String? = null) {
        val screens = rule.start(config)
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type(login)
        screens.save("$png-login.png")
        screens.click("Continue")
        if (choose != null) {
            screens.waitForDestination(R.id.selectAccountFragment)
            screens.waitForText(choose)
            println("[example] $login has two accounts: the choice opens")
            screens.save("$png-select.png")
            screens.click(choose)
        }
        screens.waitForDestination(R.id.passwordEnterFragment)
        println("[example] $login: the password screen opens")
        for (password in passwords) {
            screens.type(password)
            if (password == passwords.first()) screens.save("$png-password.png")
            screens.click("Sign in")
            val signedIn = { service.tokens.values.any { it.login == login } }
            screens.waitFor("an answer") { signedIn() || screens.isShown("Wrong password") }
            if (!signedIn()) {
                println("[example] $login with \"$password\": the screen shows \"Wrong password\"")
                screens.save("$png-wrong-password.png")
            }
        }
        screens.waitForDestination(R.id.authFinishingSuccessFragment)
        screens.waitForText("Allow")
        println("[example] $login: the application asks for access")
        screens.save("$png-access.png")
        if (login.startsWith("bob")) {
            screens.click("Use another account")
            println("[example] $login: \"Use another account\" asks again in a dialog; it allows access")
            screens.save("$png-access-dialog.png")
            screens.click("Allow access")
        } else screens.click("Allow")
        screens.waitFor("an answer") { screens.onActivity { it.isFinishing } || screens.destination == R.id.authFinishingFailureFragment }
        if (screens.destination == R.id.authFinishingFailureFragment) return failure(screens, login, png)
        val result = screens.result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
        println("[example] $login signed in as ${result.account?.name}: token ${result.accessToken}, " +
            "which the service gives to ${service.tokens[result.accessToken]?.login}")
        screens.scenario.close()
    }

    private fun failure(screens: AuthScreens, login: String, png: String) {
        screens.waitForDestination(R.id.authFinishingFailureFragment)
        screens.waitForText("Contact support")
        println("[example] $login: the sign-in ends in the failure screen")
        screens.save("$png-failure.png")
        screens.click("Contact support")
        screens.waitForText("Write an e-mail")
        screens.save("$png-support.png")
        val started = screens.onActivity { shadowOf(it) }
        for (contact in listOf("+15550100", "Write an e-mail")) {
            screens.click(contact)
            started.nextStartedActivity.run { println("[example] support: \"$contact\" started $action $dataString") }
        }
        screens.click("Close")
        screens.waitForEnd()
        println("[example] $login: confirming ends the component with result code ${screens.result.resultCode}")
    }
}
