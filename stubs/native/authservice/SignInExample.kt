// The sign-in component's start (README): runs the stand-in service, launches the entry activity
// and signs in with two accounts, once with a wrong password first; prints what happens and saves
// the screens as PNGs in target/. Run it with: mvn -q test -Dtest=SignInExample
package authservice

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val config = Config(serviceUrl = service.url, supportEmail = "support@example.com")
        signIn(config, "alice", listOf("alice-secret"), "target/signin-alice")
        signIn(config, "bob@example.com", listOf("not-bobs", "bob-secret"), "target/signin-bob")

        service.processLifetime = Duration.ZERO
        val screens = rule.start(config)
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type("alice")
        screens.click("Continue")
        screens.waitForText("Start again")
        println("[example] an expired process shows: Sign-in time is over")
        screens.save("target/signin-expired.png")
    }

    private fun signIn(config: Config, login: String, passwords: List<String>, png: String) {
        val screens = rule.start(config)
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type(login)
        screens.save("$png-login.png")
        screens.click("Continue")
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
        val result = screens.result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
        println("[example] $login signed in as ${result.account?.name}: token ${result.accessToken}, " +
            "which the service gives to ${service.tokens[result.accessToken]?.login}")
        screens.scenario.close()
    }
}
