/*
 * Defines the state and the reducer for entering the e-mail. ChangeEmail stores the trimmed
 * address and clears any error. CheckExpiration, unless a request is running or the deadline has
 * passed, sets progress and sends the address to the service. The reply comes back as CodeSent,
 * which asks the fragment to open the confirm screen, or as Refused. An IllegalParametersFailure
 * from Refused is kept in state for the field; any other failure goes to the fragment as
 * ShowFailure.
 */
package ru.evtatia.sdk.auth.email.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * E-mail entry: the service checks the address and sends a code to it; an address it refuses shows its
 * [State.error].
 */
object EmailEnter {
    /**
     * error is set only by Refused, and only to an IllegalParametersFailure; the next ChangeEmail
     * clears it.
     */
    data class State(val email: String = "", val progress: Boolean = false, val error: Failure? = null)

    sealed interface Action {
        data class ChangeEmail(val email: String) : Action
        data class CheckExpiration(
            val processType: ProcessType,
            val processId: String,
            val time: OffsetDateTime?
        ) : Action
        object RestartProcess : Action
        /** Screen analytics: the component has no analytics service, so nothing is sent. */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action
        /**
         * This Action shares its name with the model type it wraps, so the field type is written
         * with its full package.
         */
        class CodeSent(val codeSent: ru.evtatia.sdk.auth.api.model.CodeSent) : Action
        class Refused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object ShowExpireDialog : Effect
        /**
         * email is the address held in state when the CodeSent reply is handled.
         */
        class ShowEmailConfirm(val email: String, val codeSent: CodeSent) : Effect
        object RestartProcess : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.ChangeEmail -> Next(state.copy(email = action.email.trim(), error = null))
            is Action.CheckExpiration -> when {
                // Ignored while a request is running.
                state.progress -> Next(state)
                // A null deadline skips the expiry check, because the comparison with true treats
                // null as not expired. When a deadline is set, reaching it shows the dialog and
                // sends nothing.
                action.time?.let { !OffsetDateTime.now().isBefore(it) } == true ->
                    Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    try {
                        // Sends the trimmed address held in state at the time this action was
                        // handled.
                        Action.CodeSent(api.enterEmail(action.processId, state.email))
                    } catch (failure: Failure) {
                        Action.Refused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.SendAnalyticsForScreen -> Next(state)
            is Action.CodeSent ->
                Next(state.copy(progress = false), listOf(Effect.ShowEmailConfirm(state.email, action.codeSent)))
            is Action.Refused -> if (action.failure is IllegalParametersFailure)
                // An address the service refuses as illegal stays in state as error, which
                // mapToUiState turns into field text. No failure effect is emitted.
                Next(state.copy(progress = false, error = action.failure))
            else Next(state.copy(progress = false), listOf(Effect.ShowFailure(action.failure)))
        }
}
