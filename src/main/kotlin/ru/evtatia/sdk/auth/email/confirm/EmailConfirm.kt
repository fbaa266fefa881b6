/*
 * Defines the state and the reducer for confirming the e-mail code. For each Action the reducer
 * returns a Next holding the new State, any effects for the fragment, and sometimes a block that
 * calls the service and yields one of this reducer's own Actions. CheckExpiration and Retry set
 * progress and start a confirm or a resend. Their results come back as Confirmed, Resent or
 * Refused, and each of these clears progress. While progress is true, a second CheckExpiration or
 * Retry leaves the state unchanged, so no second request starts.
 */
package ru.evtatia.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** The e-mail's code, as the phone's, with the choice to get offers ([State.offersChecked]) sent with it. */
object EmailConfirm {
    /**
     * Example: with codeLength 0 and an empty code, the length check in CheckExpiration passes,
     * because 0 is not less than 0. nextAvailableFrom stays null until a resend returns a new
     * time.
     */
    data class State(
        val offersChecked: Boolean, val code: String = "", val codeLength: Int = 0, val progress: Boolean = false,
        val nextAvailableFrom: OffsetDateTime? = null
    )

    sealed interface Action {
        data class OffersChecked(val checked: Boolean) : Action
        object RestartProcess : Action
        /** Screen analytics: the component has no analytics service, so nothing is sent. */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action
        data class CodeChanged(val text: String, val codeLength: Int) : Action
        object ToEmailEntered : Action
        data class Retry(val processType: ProcessType, val processId: String) : Action
        data class CheckExpiration(
            val processType: ProcessType,
            val processId: String,
            val date: OffsetDateTime
        ) : Action
        object ShowHelp : Action
        data class Forgot(val processType: ProcessType, val processId: String) : Action
        /**
         * Resent, Confirmed and Refused are the results of the service calls that Retry and
         * CheckExpiration start.
         */
        class Resent(val codeSent: CodeSent) : Action
        object Confirmed : Action
        class Refused(val failure: Failure) : Action
    }

    /**
     * Every handled Action yields at most one Effect. The state keeps no record of which effects
     * were sent.
     */
    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object ShowExpireDialog : Effect
        /** Back to the e-mail, to change it (also when it can't get the code: [Forgot]). */
        object ToEmailEntered : Effect
        object Forgot : Effect
        /** Help: write to support. */
        object ShowHelp : Effect
        object Confirmed : Effect
        object RestartProcess : Effect
    }

    /**
     * Returns the reducer bound to api. Besides the state, the reducer reads only the clock, for
     * CheckExpiration. The service is called only inside the blocks passed to Next.
     */
    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.OffersChecked -> Next(state.copy(offersChecked = action.checked))
            is Action.CodeChanged -> Next(state.copy(code = action.text, codeLength = action.codeLength))
            is Action.CheckExpiration -> when {
                // Nothing happens while a request runs or while the code is incomplete. For
                // example, with codeLength 6 and 4 digits typed, the state comes back unchanged.
                state.progress || state.code.length < state.codeLength -> Next(state)
                // The process counts as expired when now is not before the deadline, including the
                // exact moment. In that case the dialog shows and no request is sent.
                !OffsetDateTime.now().isBefore(action.date) -> Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    try {
                        // Sends the code and the offers choice from the state as it was when this
                        // action was handled, not any later edit.
                        api.confirmCode(action.processId, state.code, state.offersChecked)
                        Action.Confirmed
                    } catch (failure: Failure) {
                        // Refused clears the typed code. A process-expired failure shows the
                        // expire dialog; any other failure is handed over as ShowFailure.
                        Action.Refused(failure)
                    }
                }
            }
            is Action.Retry -> if (state.progress) Next(state) else Next(state.copy(progress = true)) {
                try {
                    // The returned CodeSent sets the next resend time in state, and Resent also
                    // clears the typed code.
                    Action.Resent(api.resendCode(action.processId))
                } catch (failure: Failure) {
                    Action.Refused(failure)
                }
            }
            is Action.ToEmailEntered -> Next(state, listOf(Effect.ToEmailEntered))
            is Action.ShowHelp -> Next(state, listOf(Effect.ShowHelp))
            is Action.Forgot -> Next(state, listOf(Effect.Forgot))
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.SendAnalyticsForScreen -> Next(state)
            is Action.Resent ->
                Next(state.copy(code = "", progress = false, nextAvailableFrom = action.codeSent.nextAvailableFrom))
            is Action.Confirmed -> Next(state.copy(progress = false), listOf(Effect.Confirmed))
            is Action.Refused -> Next(state.copy(code = "", progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
