// The profile's start (README): runs the stand-in service, signs two accounts in through the
// component's entry activity and opens each one's profile from it with the access token: changes
// the e-mail, phone and password (each asked first, its process run to the success sheet or
// notice), binds and unbinds social accounts of the three providers (their apps and pages played by
// the stand-in), then once with failures (a failed load retried, the support sheet, a refused
// binding). Prints what happens and saves the screens as PNGs in target/.
// Run it with: mvn -q test -Dtest=ProfileExample
package authservice

import androidx.compose.ui.test.hasText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Robolectric
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Robolectric(qualifiers = "w360dp-h720dp")
class ProfileExample {
    @get:Rule
    val rule = SignInRule()
    private val service = rule.service

    @Test
    fun profile() {
        val alice = service.addAccount("alice", "alice-secret", "Alice Carter")
        val bob = service.addAccount("bob@example.com", "bob-secret", "Bob Lee")
        service.profile.of(bob).apply { email = "bob@example.com"; phone = "+15550123"; social += "ESIA" }

        rule.profile("alice", "alice-secret", "target/profile-alice").run {
            change("E-mail", "Change the e-mail?", "alice@example.com", "The e-mail was added", "target/profile-alice-email")
            change("Phone", "Change the phone?", "9001234567", "The phone was changed", "target/profile-alice-phone")
            change("Password", "Change the password?", "alice-new-secret1", "The password was changed", "target/profile-alice-password")
            println("[example] alice now signs in with ${alice.password}")
            bind("Sber ID", "target/profile-alice-sber")
            bind("VK ID", "target/profile-alice-vk")
            unbind("VK ID", "target/profile-alice-unbind")
            scenario.close()
        }
        rule.profile("bob@example.com", "bob-secret", "target/profile-bob",
            RemoteConfig(openSberIdDialogText = "Bind your Sber ID to the game?")).run {
            change("E-mail", "Change the e-mail?", "bob@work.example", "The e-mail was changed", "target/profile-bob-email")
            unbind("Gosuslugi", "target/profile-bob-unbind")
            bind("Gosuslugi", "target/profile-bob-esia")
            bind("Sber ID", "target/profile-bob-sber", dialog = "Bind your Sber ID to the game?")
            scenario.close()
        }
        println("[example] the service holds: alice ${service.profile.of(alice).run { listOf(email, phone, social) }}, " +
            "bob ${service.profile.of(bob).run { listOf(email, phone, social) }}")

        // failures: the service is down while the profile loads, then only support can change bob's contacts,
        // then the user refuses at VK ID
        rule.profile("bob@example.com", "bob-secret", "target/profile-failure", unavailable = true).run {
            println("[example] the load failed: the profile shows the service's answer and \"Try again\"")
            service.unavailable = false
            click("Try again")
            waitForText("Bob Lee")
            println("[example] retried: the profile shows Bob Lee")
            service.profile.of(bob).needsSupport = true
            click("Phone")
            click("Change")
            waitForText("Write to support")
            println("[example] changing the phone: the service sends the user to support, the support sheet opens")
            save("target/profile-failure-support.png")
            click("Write an e-mail")
            onActivity { shadowOf(it).nextStartedActivity }.run { println("[example] support: started $action $dataString") }
            service.unavailable = true
            click("E-mail")
            click("Change")
            waitForText("The service is unavailable, try again later")
            println("[example] with the service down, changing the e-mail shows its notice")
            save("target/profile-failure-notice.png")
            service.unavailable = false
            bind("VK ID", "target/profile-failure-vk", allow = false)
        }
    }

    /** Signs in through the entry activity, then opens the profile from it with the token. */
    private fun SignInRule.profile(login: String, password: String, png: String, remote: RemoteConfig = RemoteConfig(),
                                   unavailable: Boolean = false): AuthScreens {
        val signIn = start(Config(service.url, "support@example.com"))
        signIn.signIn(login, password)
        val token = (signIn.result.resultData.getSerializableExtra(AuthActivity.EXTRA_RESULT) as ResultData).accessToken
        println("[example] $login signed in; the entry activity opens the profile with the access token")
        signIn.scenario.close()
        service.unavailable = unavailable
        return start(Config(service.url, "support@example.com", remoteConfig = remote, accessToken = token)).apply {
            waitForDestination(R.id.passportProfileFragment)
            waitForText(if (unavailable) "Try again" else "Not bound")
            save("$png.png")
        }
    }

    private fun AuthScreens.change(row: String, question: String, value: String, success: String, png: String) {
        click(row)
        waitForText(question)
        save("$png-ask.png")
        click("Change")
        changeTo(service, value) { screen -> save("$png-$screen.png") }
        println("[example] \"$question\" confirmed; its screens ran the change to $value")
        waitForText(success)
        println("[example] the profile shows: $success")
        save("$png-done.png")
        if (isShown("Done")) click("Done")
    }

    private fun AuthScreens.bind(row: String, png: String, allow: Boolean = true, dialog: String? = null) {
        click(row)
        click("Bind")
        val (request, activity) = startedProviderActivity()
        if (dialog != null) {
            waitForText(dialog)
            save("$png-dialog.png")
            click("Open")
        }
        save("$png-screen.png")
        rule.answerProvider(activity, allow)
        returnResult(request, activity)
        waitFor("the binding's answer") { isShown("Done") || isShown("Close") }
        println("[example] $row: the profile shows " + if (isShown("Done")) "\"$row is bound to your account\"" else "the binding's error")
        save("$png-done.png")
        click(if (isShown("Done")) "Done" else "Close")
    }

    private fun AuthScreens.unbind(row: String, png: String) {
        click(row)
        waitForText("Unbind $row?")
        save("$png.png")
        val notBound = { rule.onAllNodes(hasText("Not bound")).fetchSemanticsNodes().size }
        val before = notBound()
        click("Unbind")
        waitFor("the unbinding") { notBound() > before }
        println("[example] $row unbound")
    }
}
