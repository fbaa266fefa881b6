// For the tests: signs an account in, opens the component's profile for it,
// fills a change's screens (the registration's e-mail, phone and password screens) as the user
// does, and plays the part of the social-account providers' apps and pages: each answers the
// intent it was started with, as the user signing in there would.
package authservice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType

/** Signs in as the account with [login] and opens its profile from the component's entry. */
fun SignInRule.openProfile(login: String, password: String, config: (String) -> Config = { Config(service.url, "support@example.com", accessToken = it) }): AuthScreens {
    val api = AuthApi(service.url)
    val process = api.startProcess(ProcessType.LOGIN)
    api.enterLogin(process.processId, login)
    api.enterPassword(process.processId, password)
    return start(config(api.acquire(process.processId)))
}

/**
 * Fills the change's screens the profile opened: the new e-mail, phone (its number after the
 * country's +7) or password (typed twice), then the code the service sent to the e-mail or phone.
 * The change ends back in the profile.
 */
fun AuthScreens.changeTo(service: AuthService, value: String) {
    waitFor("the change's screen") { destination != R.id.passportProfileFragment }
    when (destination) {
        R.id.emailEnterFragment -> confirmEmail(service, value)
        R.id.phoneEnterFragment -> confirmPhone(service, value)
        else -> createPassword(value)
    }
    waitForDestination(R.id.passportProfileFragment)
}

/** Runs the social-account activity the profile starts for its result (other starts are passed over). */
fun AuthScreens.startedProviderActivity(): Pair<Intent, ActivityController<Activity>> {
    var request: Intent? = null
    waitFor("the social account's activity") {
        request = onActivity { activity -> generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className?.startsWith("ru.evtatia.sdk.auth.socialAccounts") == true } }
        request != null
    }
    @Suppress("UNCHECKED_CAST") val type = Class.forName(request!!.component!!.className) as Class<Activity>
    return request!! to Robolectric.buildActivity(type, request).setup()
}

/**
 * The provider's app or page that [activity] opened: the user signs in there (or refuses, [allow]
 * false) and it answers at the return URL, which brings the answer back to [activity].
 */
fun SignInRule.answerProvider(activity: ActivityController<out Activity>, allow: Boolean = true): String {
    waitForIdle()
    val opened = shadowOf(activity.get()).nextStartedActivity ?: throw AssertionError("no provider was opened")
    val answer = service.profile.providerAnswer(opened.dataString!!, allow)
    println("[example] ${opened.data?.host} opened; it answers $answer")
    activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(answer)))
    waitForIdle()
    return answer
}

/** Hands [activity]'s result back to the profile that started it with [request]; the finished activity goes. */
fun AuthScreens.returnResult(request: Intent, activity: ActivityController<out Activity>) = shadowOf(activity.get()).let { result ->
    activity.pause().stop().destroy()
    onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
}
