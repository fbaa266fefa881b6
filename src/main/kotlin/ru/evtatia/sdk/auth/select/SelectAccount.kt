/*
 * Reduces the account-choice screen's actions. Choosing an account passes the guard and the
 * process's expiry check, then asks the service in Next's block. The result returns as
 * AccountSelected, which leads to password entry, or as SelectRefused, which leads to the expiry
 * dialog or a failure message. Creating an account and restarting only pass through as effects,
 * and analytics changes nothing.
 */
package ru.evtatia.sdk.auth.select

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** Account choice: a login with several accounts; the chosen one continues the process. */
object SelectAccount {
    /**
     * progress is true from the request's start until its answer is reduced.
     */
    data class State(val progress: Boolean = false)

    sealed interface Action {
        data class CreateNewAccount(
            val processId: String, val login: String?, val newAccount: Boolean, val processType: ProcessType
        ) : Action
        data class SelectAccount(
            val uid: String, val processType: ProcessType, val processId: String, val time: OffsetDateTime?
        ) : Action
        object RestartProcess : Action
        /** Screen analytics: the component has no analytics service, so nothing is sent. */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action
        class AccountSelected(val account: Account) : Action
        class SelectRefused(val failure: Failure) : Action
    }

    sealed interface Effect {
        object ShowExpireDialog : Effect
        class ShowFailure(val failure: Failure) : Effect
        class ShowPassword(val account: Account) : Effect
        object StartRegistration : Effect
        object RestartProcess : Effect
    }

    /**
     * Returns a reducer that closes over api, built once per view model.
     */
    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.CreateNewAccount -> Next(state, listOf(Effect.StartRegistration))
            is Action.SelectAccount -> when {
                // A second choice while one is running is ignored.
                state.progress -> Next(state)
                // A null time skips the check. A time at or before now shows the dialog and sends
                // nothing.
                action.time != null && !OffsetDateTime.now().isBefore(action.time) ->
                    Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    try {
                        Action.AccountSelected(api.selectAccount(action.processId, action.uid))
                    } catch (failure: Failure) {
                        // Only Failure is caught. When isProcessExpired holds for it, the reducer
                        // shows the expiry dialog instead of the failure.
                        Action.SelectRefused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.SendAnalyticsForScreen -> Next(state)
            is Action.AccountSelected -> Next(state.copy(progress = false), listOf(Effect.ShowPassword(action.account)))
            is Action.SelectRefused -> Next(state.copy(progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
