// The sign-in component's example (README): runs the stand-in service, launches the entry activity,
// signs one account in (once with a wrong password first) and prints the ResultData it ends with,
// then opens that account's profile with its token (Config.accessToken). Saves each screen it shows
// as target/signin-*.png. Run it with: mvn -q test -Dtest=SignInExample
package authservice

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as Robolectric
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Robolectric(qualifiers = "w360dp-h720dp")
class SignInExample {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service

    @Test
    fun signIn() {
        service.addAccount("alice", "alice-secret", "Alice Carter")
        val result = rule.start(Config(service.url, "support@example.com", "+15550100")).run {
            waitForDestination(R.id.loginEnterFragment)
            type("alice")
            save("target/signin-login.png")
            click("Continue")
            waitForDestination(R.id.passwordEnterFragment)
            type("not-alices")
            click("Sign in")
            waitForText("Wrong password")
            println("[example] alice with a wrong password: the screen shows \"Wrong password\"")
            save("target/signin-wrong-password.png")
            type("alice-secret")
            click("Sign in")
            waitForDestination(R.id.authFinishingSuccessFragment)
            waitForText("Allow")
            println("[example] alice: the application asks for access")
            save("target/signin-access.png")
            click("Allow")
            waitForEnd()
            scenario.close()
            result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
        }
        println("[example] the component ends with $result")

        rule.start(Config(service.url, "support@example.com", accessToken = result.accessToken)).run {
            waitForDestination(R.id.passportProfileFragment)
            waitForText("Not bound")
            println("[example] with its access token the entry activity opens alice's profile")
            save("target/signin-profile.png")
        }
    }
}
