/*
 * A pure reducer for password entry. Typing updates the state. CheckExpiration checks the process
 * time and sends the password in a block that returns SignedIn or PasswordRefused, which come back
 * as actions that clear progress and yield effects. progress keeps a second check from starting
 * while one runs.
 */
package ru.evtatia.sdk.auth.password.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** Password entry: the password is sent to the service within the process; the right one signs in. */
object PasswordEnter {
    /**
     * password only mirrors the field, and the request does not read it from here.
     */
    data class State(val password: String = "", val progress: Boolean = false)

    sealed interface Action {
        /**
         * Recovery only asks for the SendEmail effect and leaves the state unchanged.
         */
        object PasswordRecovery : Action
        data class PasswordChanged(val password: String) : Action
        /**
         * The password sent is the one this action carries, not State.password.
         */
        data class CheckExpiration(
            val processId: String, val processType: ProcessType, val expireAt: OffsetDateTime, val password: String
        ) : Action
        object RestartProcess : Action
        /** Screen analytics: the component has no analytics service, so nothing is sent. */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action
        class SignedIn(val accessToken: String) : Action
        class PasswordRefused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object SendEmail : Effect
        object ShowExpireDialog : Effect
        class SignedIn(val accessToken: String) : Effect
        object RestartProcess : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.PasswordRecovery -> Next(state, listOf(Effect.SendEmail))
            is Action.PasswordChanged -> Next(state.copy(password = action.password))
            is Action.CheckExpiration -> when {
                // A check while another one runs is ignored.
                state.progress -> Next(state)
                // now equal to expireAt counts as expired, and no request is made.
                !OffsetDateTime.now().isBefore(action.expireAt) -> Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    try {
                        // The access token from enterPassword comes back inside SignedIn, which
                        // turns into the SignedIn effect.
                        Action.SignedIn(api.enterPassword(action.processId, action.password))
                    } catch (failure: Failure) {
                        // Only Failure is caught. An expired-process failure becomes the expire
                        // dialog, and any other failure is shown.
                        Action.PasswordRefused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.SendAnalyticsForScreen -> Next(state)
            is Action.SignedIn -> Next(state.copy(progress = false), listOf(Effect.SignedIn(action.accessToken)))
            is Action.PasswordRefused -> Next(state.copy(progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
