/*
 * Reduces the profile screen's state for one access token. Init and InitEmailProcess replace the
 * whole state and load the profile. Every later call to the service runs in a work block that sets
 * progress, reads the token from the current state and turns a thrown Failure into Refused. A
 * change goes ask, confirm, startChange, then OpenChangeProcess hands the process to other
 * screens; ChangeFinished fetches its result and reloads the profile. Binding goes startBinding,
 * BindingStarted opens the provider, then a response handler calls bind and reloads; every reload
 * arrives as Loaded, which carries the effects to show.
 */
package ru.evtatia.sdk.auth.passport

import android.net.Uri
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ChangeResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.Process
import ru.evtatia.sdk.auth.api.model.Profile
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * The signed-in account's profile: its data; changing the e-mail, phone and password, each after a
 * confirmation, through a change process with the service; binding and unbinding social accounts.
 */
object PassportProfile {
    /**
     * progress starts true so a fresh state reads as loading until the first Loaded or
     * LoadRefused.
     */
    data class State(
        val accessToken: String = "",
        val profile: Profile? = null,
        val loadFailure: Failure? = null,
        val progress: Boolean = true,
        /** The social account being bound, while its provider's sign-in is open. */
        val binding: OauthServiceProvider? = null
    )

    sealed interface Action {
        /**
         * Replaces the state, dropping any profile, failure or binding from before.
         */
        class Init(val accessToken: String) : Action
        /** Opened to change the e-mail: loads, then asks to change it. */
        class InitEmailProcess(val accessToken: String) : Action
        /**
         * ChangeEmail, ChangePhone and ChangePassword only show their confirm dialogs; nothing
         * goes to the service until the matching Confirm action.
         */
        object ChangeEmail : Action
        object ChangePhone : Action
        /** The name is not changed in the profile: the service has no such process. */
        object ChangeName : Action
        object ChangePassword : Action
        object ConfirmChangeEmail : Action
        object ConfirmChangePhone : Action
        object ConfirmChangePassword : Action
        /** The change process [processId] ended (its screens are the registration's). */
        class ChangeFinished(val processId: String) : Action
        class OpenSocialAccountDialog(val provider: OauthServiceProvider) : Action
        class StartBindingSocialAccount(val provider: OauthServiceProvider) : Action
        /**
         * code and state are read from the redirect URI's query; a missing parameter is passed on
         * as null.
         */
        class HandleBindSberIdResponse(val uri: Uri, val redirectUrl: String?) : Action
        class HandleBindEsiaResponse(val uri: Uri) : Action
        /**
         * The id token goes in bind's code slot and uuid in its state slot.
         */
        class HandleBindVkIdResponse(val idToken: String?, val uuid: String?, val redirectUrl: String) : Action
        /**
         * Clears progress and binding without a call to the service.
         */
        object CancelBinding : Action
        class StartUnbindSocialAccount(val provider: OauthServiceProvider) : Action
        class UnbindSocialAccount(val provider: OauthServiceProvider) : Action
        /**
         * Handled by replacing the profile, clearing loadFailure, progress and binding, and
         * emitting effects as they are.
         */
        class Loaded(val profile: Profile, val effects: List<Effect> = emptyList()) : Action
        /**
         * Raised only by load; the state is copied, so a profile already held stays and the screen
         * still maps to content.
         */
        class LoadRefused(val failure: Failure) : Action
        /**
         * binding true turns the failure into the bind error dialog, false into ShowFailure;
         * progress and binding are cleared either way.
         */
        class Refused(val failure: Failure, val binding: Boolean = false) : Action
        class ChangeStarted(val process: Process) : Action
        class BindingStarted(val process: ConnectSocialAccountEnterOAuthCode) : Action
    }

    sealed interface Effect {
        class ShowSuccessMessage(val message: String) : Effect
        class ShowBindSuccessDialog(val provider: OauthServiceProvider) : Effect
        class ShowBindErrorDialog(val failure: Failure) : Effect
        object ShowChangeEmailConfirmDialog : Effect
        object ShowChangePhoneConfirmDialog : Effect
        object ShowChangePasswordConfirmDialog : Effect
        class ShowChangeEmailSuccessDialog(
            val email: String,
            val userHadEmail: Boolean,
            val marketingAccepted: Boolean
        ) : Effect
        class ShowChangePhoneSuccessDialog(val phone: String) : Effect
        class ShowFailure(val failure: Failure) : Effect
        class ShowUnbindSocialAccountDialog(val serviceProvider: OauthServiceProvider) : Effect
        class ShowSocialAccountDialog(val serviceProvider: OauthServiceProvider) : Effect
        object Finish : Effect
        class OpenSocialAccountService(val process: ConnectSocialAccountEnterOAuthCode) : Effect
        /** Hands the change [process] (CHANGE_EMAIL, CHANGE_PHONE, CHANGE_PASSWORD) to its screens. */
        class OpenChangeProcess(val process: Process) : Effect
    }

    /** [passwordChanged]: the success message once the password was changed. */
    fun logic(api: AuthApi, passwordChanged: String) = fun(state: State, action: Action): Next<State, Action, Effect> {
        // Read once per action, so every call in its work block uses the token held when the
        // action arrived.
        val token = state.accessToken
        // Example: ConfirmChangePhone whose startChange throws Failure yields Refused(failure,
        // false) and so ShowFailure; other exceptions are not caught.
        fun work(binding: Boolean = false, block: () -> Action) =
            Next<State, Action, Effect>(state.copy(progress = true)) {
                try { block() } catch (failure: Failure) { Action.Refused(failure, binding) }
            }
        // A Failure from bind or from the profile reload after it both end as the bind error
        // dialog.
        fun bind(
            provider: OauthServiceProvider,
            code: String?,
            stateParameter: String?,
            redirectUrl: String?
        ) = work(binding = true) {
            api.bind(token, provider, code, stateParameter, redirectUrl)
            // The profile is reloaded so socialAccounts include the new binding; the success
            // dialog rides on Loaded.
            Action.Loaded(api.profile(token), listOf(Effect.ShowBindSuccessDialog(provider)))
        }
        return when (action) {
            is Action.Init -> Next(State(action.accessToken), work = load(api, action.accessToken))
            is Action.InitEmailProcess -> Next(
                State(action.accessToken),
                work = load(api, action.accessToken, listOf(Effect.ShowChangeEmailConfirmDialog))
            )
            Action.ChangeEmail -> Next(state, listOf(Effect.ShowChangeEmailConfirmDialog))
            Action.ChangePhone -> Next(state, listOf(Effect.ShowChangePhoneConfirmDialog))
            Action.ChangeName -> Next(state)
            Action.ChangePassword -> Next(state, listOf(Effect.ShowChangePasswordConfirmDialog))
            // The kind strings here are sent to the service; changed() later reads the result's
            // type, matching EMAIL and PHONE and treating any other as a password change.
            Action.ConfirmChangeEmail -> work { Action.ChangeStarted(api.startChange(token, "EMAIL")) }
            Action.ConfirmChangePhone -> work { Action.ChangeStarted(api.startChange(token, "PHONE")) }
            Action.ConfirmChangePassword -> work { Action.ChangeStarted(api.startChange(token, "PASSWORD")) }
            is Action.ChangeStarted -> Next(
                state.copy(progress = false),
                listOf(Effect.OpenChangeProcess(action.process))
            )
            is Action.ChangeFinished -> work {
                // Fetches the result first, then the profile; a Failure from either ends as
                // Refused with no success effect.
                api.changeResult(token, action.processId).let {
                    Action.Loaded(api.profile(token), listOf(changed(it, passwordChanged)))
                }
            }
            is Action.OpenSocialAccountDialog -> Next(state, listOf(Effect.ShowSocialAccountDialog(action.provider)))
            is Action.StartBindingSocialAccount -> work(binding = true) {
                // binding is not set yet; BindingStarted takes it from the service's answer, its
                // oauthService.
                Action.BindingStarted(api.startBinding(token, action.provider))
            }
            is Action.BindingStarted -> Next(
                state.copy(binding = action.process.oauthService),
                listOf(Effect.OpenSocialAccountService(action.process))
            )
            is Action.HandleBindSberIdResponse ->
                bind(
                    OauthServiceProvider.SBER,
                    action.uri.getQueryParameter("code"),
                    action.uri.getQueryParameter("state"),
                    action.redirectUrl
                )
            is Action.HandleBindEsiaResponse ->
                bind(
                    OauthServiceProvider.ESIA,
                    action.uri.getQueryParameter("code"),
                    action.uri.getQueryParameter("state"),
                    null
                )
            is Action.HandleBindVkIdResponse ->
                bind(OauthServiceProvider.VK, action.idToken, action.uuid, action.redirectUrl)
            Action.CancelBinding -> Next(state.copy(progress = false, binding = null))
            is Action.StartUnbindSocialAccount ->
                Next(state, listOf(Effect.ShowUnbindSocialAccountDialog(action.provider)))
            is Action.UnbindSocialAccount -> work {
                // Unbinding reloads the profile and adds no success effect.
                api.unbind(token, action.provider); Action.Loaded(api.profile(token))
            }
            is Action.Loaded -> Next(
                state.copy(profile = action.profile, loadFailure = null, progress = false, binding = null),
                action.effects
            )
            is Action.LoadRefused -> Next(state.copy(loadFailure = action.failure, progress = false))
            is Action.Refused -> Next(state.copy(progress = false, binding = null),
                listOf(if (action.binding) Effect.ShowBindErrorDialog(action.failure)
                    else Effect.ShowFailure(action.failure)))
        }
    }

    /**
     * Unlike work, load leaves progress alone, since a fresh State already has it set, and a
     * Failure lands in loadFailure through LoadRefused instead of a ShowFailure effect.
     */
    private fun load(api: AuthApi, token: String, effects: List<Effect> = emptyList()): suspend () -> Action = {
        try { Action.Loaded(api.profile(token), effects) } catch (failure: Failure) { Action.LoadRefused(failure) }
    }

    /**
     * Example: type PHONE with a null value gives ShowChangePhoneSuccessDialog with an empty
     * phone; type PASSWORD, or any type other than EMAIL and PHONE, gives the passwordChanged
     * message.
     */
    private fun changed(result: ChangeResult, passwordChanged: String): Effect = when (result.type) {
        "EMAIL" ->
            Effect.ShowChangeEmailSuccessDialog(result.value.orEmpty(), result.hadValue, result.marketingAccepted)
        "PHONE" -> Effect.ShowChangePhoneSuccessDialog(result.value.orEmpty())
        else -> Effect.ShowSuccessMessage(passwordChanged)
    }
}
