/*
 * A pure reducer for the phone code screen. CodeChanged stores the code and, once it reaches
 * codeLength and the process has not expired, confirms it in a block. Retry asks for a new code.
 * Both blocks return Confirmed, Resent or Refused, which come back as actions that clear progress.
 * One progress flag blocks a second request of either kind. Help, forgot and restart only emit
 * effects.
 */
package ru.evtatia.sdk.auth.phone.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * The phone's code: once all its digits are typed it goes to the service; a new code may be asked
 * for from [State.nextAvailableFrom] (null: as the code that opened the screen said).
 */
object PhoneConfirm {
    /**
     * code is cleared after a resend or a refusal, and only Resent sets nextAvailableFrom.
     */
    data class State(
        val code: String = "",
        val progress: Boolean = false,
        val nextAvailableFrom: OffsetDateTime? = null
    )

    sealed interface Action {
        data class Retry(val processType: ProcessType, val processId: String) : Action
        /**
         * codeLength and expireAt arrive with every change, so the state keeps no copy of them.
         */
        data class CodeChanged(
            val code: String,
            val codeLength: Int,
            val processType: ProcessType,
            val processId: String,
            val expireAt: OffsetDateTime
        ) : Action
        object ShowHelp : Action
        data class Forgot(val processType: ProcessType, val processId: String) : Action
        object RestartProcess : Action
        /** Screen analytics: the component has no analytics service, so nothing is sent. */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action
        class Resent(val codeSent: CodeSent) : Action
        object Confirmed : Action
        class Refused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object ShowExpireDialog : Effect
        /** Help: write to support. */
        object ShowHelp : Effect
        /** The phone can't get the code: back to the number. */
        object Forgot : Effect
        object Confirmed : Effect
        object RestartProcess : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.CodeChanged -> when {
                // While a request runs, typed changes are dropped, including the code itself.
                state.progress -> Next(state)
                // For example, with codeLength 6, 123 is only stored, while 123456 goes on to the
                // expiry check.
                action.code.length < action.codeLength -> Next(state.copy(code = action.code))
                // The process is expired when now is not before expireAt. The full code stays in
                // the field and no request is made.
                !OffsetDateTime.now().isBefore(action.expireAt) ->
                    Next(state.copy(code = action.code), listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(code = action.code, progress = true)) {
                    try {
                        // The result of confirmCode is not used; returning without a Failure is
                        // what leads to Confirmed.
                        api.confirmCode(action.processId, action.code)
                        Action.Confirmed
                    } catch (failure: Failure) {
                        // Refused empties the field, so the code must be typed again from the
                        // start.
                        Action.Refused(failure)
                    }
                }
            }
            is Action.Retry -> if (state.progress) Next(state) else Next(state.copy(progress = true)) {
                try {
                    // The CodeSent reply carries the new resend time, which replaces
                    // nextAvailableFrom.
                    Action.Resent(api.resendCode(action.processId))
                } catch (failure: Failure) {
                    Action.Refused(failure)
                }
            }
            is Action.ShowHelp -> Next(state, listOf(Effect.ShowHelp))
            is Action.Forgot -> Next(state, listOf(Effect.Forgot))
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.SendAnalyticsForScreen -> Next(state)
            is Action.Resent -> Next(
                state.copy(code = "", progress = false, nextAvailableFrom = action.codeSent.nextAvailableFrom)
            )
            is Action.Confirmed -> Next(state.copy(progress = false), listOf(Effect.Confirmed))
            is Action.Refused -> Next(state.copy(code = "", progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
