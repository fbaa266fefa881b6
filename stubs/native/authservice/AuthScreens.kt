// Drives the sign-in component the way a user does, for SignInExample and the tests: launches its
// entry activity against the stand-in service, types, clicks, waits and saves the window as a PNG.
package authservice

import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import java.io.File

class AuthScreens(private val rule: ComposeTestRule, intent: Intent) {
    val scenario: ActivityScenario<AuthActivity> = ActivityScenario.launchActivityForResult(intent)

    val navController get() = onActivity { (it.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController }
    val destination get() = navController.currentDestination?.id
    val result: Instrumentation.ActivityResult get() = scenario.result

    fun <T> onActivity(block: (AuthActivity) -> T): T {
        var value: T? = null
        scenario.onActivity { value = block(it) }
        @Suppress("UNCHECKED_CAST") return value as T
    }

    fun waitFor(what: String, condition: () -> Boolean) = try {
        rule.waitUntil(10_000) { condition() }
    } catch (e: Throwable) {
        throw AssertionError("waited in vain for $what", e)
    }

    fun waitForDestination(id: Int) = waitFor("destination $id") { destination == id }
    fun isShown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    fun waitForText(text: String) = waitFor("\"$text\"") { isShown(text) }
    fun waitForEnd() = waitFor("the component's end") { onActivity { it.isFinishing } }
    fun type(text: String, field: Int = 0) = rule.onAllNodes(hasSetTextAction())[field].performTextReplacement(text)
    fun click(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }

    /** Enters one account's login and password; ends where the application asks for access. */
    fun enterLoginAndPassword(login: String, password: String) {
        waitForDestination(R.id.loginEnterFragment)
        type(login)
        click("Continue")
        waitForDestination(R.id.passwordEnterFragment)
        type(password)
        click("Sign in")
        waitForDestination(R.id.authFinishingSuccessFragment)
        waitForText("Allow")
    }

    /** Signs in with one account's login and password and allows the application access. */
    fun signIn(login: String, password: String) {
        enterLoginAndPassword(login, password)
        click("Allow")
        waitForEnd()
    }

    /**
     * Registers a new account from the login screen (with auto enrollment) or the phone screen: the
     * unknown [email] leads to the phone, [number] (in the first country) gets a code, the e-mail gets one, then [password].
     * Ends on the finishing screen, before access is allowed.
     */
    fun register(service: AuthService, email: String, number: String, password: String) {
        waitFor("the login or the phone") { destination == R.id.loginEnterFragment || destination == R.id.phoneEnterFragment }
        if (destination == R.id.loginEnterFragment) {
            type(email)
            click("Continue")
            waitForDestination(R.id.phoneEnterFragment)
        }
        confirmPhone(service, number)
        waitForDestination(R.id.emailEnterFragment)
        confirmEmail(service, email)
        waitForDestination(R.id.passwordCreateFragment)
        createPassword(password)
        waitForDestination(R.id.authFinishingSuccessFragment)
        waitForText("Allow")
    }

    /** On the phone screen: [number] (in the first country, +7) gets a code, which is typed on the next screen. */
    fun confirmPhone(service: AuthService, number: String) {
        type(number)
        click("Get code")
        waitForDestination(R.id.phoneConfirmFragment)
        waitForText("Code (4 digits)")
        type(service.lastCode("+7$number"))
    }

    /** On the e-mail screen: [email] gets a code, which is typed and confirmed on the next screen. */
    fun confirmEmail(service: AuthService, email: String) {
        type(email)
        click("Get a code")
        waitForDestination(R.id.emailConfirmFragment)
        type(service.lastCode(email))
        click("Confirm")
    }

    /** On the password screen: [password], typed twice, is sent. */
    fun createPassword(password: String) {
        type(password, 0)
        type(password, 1)
        click("Register")
    }

    /** Saves the topmost window (a dialog or sheet when one is open) as a PNG. */
    fun save(path: String) {
        rule.waitForIdle()
        val view = WindowManagerGlobal.getInstance().windowViews.last()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        onActivity { view.draw(Canvas(bitmap)) }
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[example] saved $path")
    }
}
