// The sign-in component's registration (README): an unknown login with auto enrollment leads to the
// registration; the phone (its country chosen in the sheet), its code, the e-mail, its code and a new
// password register the account, which then signs in with that password. Codes are read from the
// stand-in service, as a user reads them from the SMS or letter. Prints what happens and saves the
// screens as target/registration-*.png. Run it with: mvn -q test -Dtest=RegistrationExample
package authservice

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegistrationExample {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service

    @Test
    fun register() {
        val config = Config(serviceUrl = service.url, supportEmail = "support@example.com", enableAutoEnrollment = true)
        var screens = rule.start(config)
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type("carol@example.com")
        screens.click("Continue")
        screens.waitForDestination(R.id.phoneEnterFragment)
        println("[example] carol@example.com is unknown: the registration opens with the phone")
        screens.click("Russia +7")
        screens.waitForText("Armenia +374")
        screens.save("target/registration-countries.png")
        screens.click("Armenia +374")
        screens.type("12")
        screens.click("Get code")
        screens.waitForText("This phone number is not valid")
        println("[example] +37412 is refused: This phone number is not valid")
        screens.save("target/registration-phone-error.png")
        screens.click("Write to support")
        screens.waitForText("Write an e-mail")
        screens.save("target/registration-support.png")
        screens.click("Close")
        screens.waitFor("the sheet to close") { !screens.isShown("Write an e-mail") }
        screens.click("Armenia +374")
        screens.click("Russia +7")
        screens.register(service, "carol@example.com", "9001234567", "carols-pass1") { screens.save("target/registration-$it.png") }
        println("[example] codes sent: ${service.sent}")
        screens.save("target/registration-access.png")
        screens.click("Allow")
        screens.waitForEnd()
        val result = screens.result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
        println("[example] registered ${result.account?.login}: token ${result.accessToken}, " +
            "which the service gives to ${service.tokens[result.accessToken]?.login}")
        screens.scenario.close()

        screens = rule.start(config)
        screens.signIn("carol@example.com", "carols-pass1")
        val again = screens.result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData
        println("[example] carol@example.com signs in with the new password: token ${again.accessToken}")
        screens.scenario.close()

        screens = rule.start(config.copy(productType = Config.ProductType.WEBBANKIR))
        screens.waitForDestination(R.id.loginEnterFragment)
        screens.type("dave@example.com")
        screens.click("Continue")
        screens.waitForDestination(R.id.phoneEnterFragment)
        screens.type("9007654321")
        screens.click("Get code")
        screens.waitForText("Code (4 digits)")
        screens.type(service.lastCode("+79007654321"))
        screens.waitForDestination(R.id.emailEnterFragment)
        screens.type("dave@example.com")
        screens.click("Get a code")
        screens.waitForDestination(R.id.emailConfirmFragment)
        screens.type(service.lastCode("dave@example.com"))
        rule.onNode(isToggleable()).performClick()
        screens.click("Confirm")
        screens.waitForDestination(R.id.passwordCreateFragment)
        screens.type("short", 0)
        screens.save("target/registration-password-rules.png")
        screens.click("Generate a password")
        screens.save("target/registration-password-generated.png")
        screens.click("Register")
        screens.waitForDestination(R.id.authFinishingSuccessFragment)
        val dave = service.accounts.last()
        println("[example] dave@example.com registered with a generated password (${dave.password}), offers ${dave.offers}")
    }
}
