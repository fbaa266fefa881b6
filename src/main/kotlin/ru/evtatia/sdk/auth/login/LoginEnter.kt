/*
 * Reduces the login-entry screen's state. Each action yields a new state and effects for the
 * screen. The login check also yields a block of work, and the action that block returns comes
 * back into this same function. The check runs only when no request is in flight and the process
 * has not expired; its outcome clears progress and picks the next screen or a dialog.
 */
package ru.evtatia.sdk.auth.login

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** Login entry: the login is sent to the service within the process; a known one leads on. */
object LoginEnter {
    /**
     * progress is true from the moment the check starts until LoginAccepted or LoginRefused
     * arrives.
     */
    data class State(val login: String = "", val progress: Boolean = false)

    sealed interface Action {
        data class LoginChanged(val login: String) : Action
        data class CheckExpiration(val processId: String, val expireAt: OffsetDateTime) : Action
        object RestartProcess : Action
        class LoginAccepted(val processId: String, val expireAt: OffsetDateTime, val accounts: List<Account>) : Action
        class LoginRefused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object ShowExpireDialog : Effect
        /**
         * Chosen when the service returns exactly one account.
         */
        class ShowPassword(val processId: String, val expireAt: OffsetDateTime, val account: Account) : Effect
        /**
         * Chosen otherwise: singleOrNull gives null for an empty list as well as for two or more,
         * so zero accounts also lead here.
         */
        class ShowSelectAccount(
            val processId: String,
            val expireAt: OffsetDateTime,
            val login: String,
            val accounts: List<Account>
        ) : Effect
        object RestartProcess : Effect
    }

    /**
     * The work block captures the state of the moment the check started, so the login sent is that
     * one even if LoginChanged arrives during the request.
     */
    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.LoginChanged -> Next(state.copy(login = action.login))
            is Action.CheckExpiration -> when {
                // A second check while one is running is dropped, so the service is asked once.
                state.progress -> Next(state)
                // Expired when now is not before expireAt: with expireAt at 12:00, a check at
                // exactly 12:00 shows the dialog and sends nothing.
                !OffsetDateTime.now().isBefore(action.expireAt) -> Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    try {
                        Action.LoginAccepted(
                            action.processId,
                            action.expireAt,
                            api.enterLogin(action.processId, state.login)
                        )
                    } catch (failure: Failure) {
                        // Only Failure is turned into an action; other exceptions from the call
                        // are not caught here.
                        Action.LoginRefused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.LoginAccepted -> Next(state.copy(progress = false), listOf(
                action.accounts.singleOrNull()?.let { Effect.ShowPassword(action.processId, action.expireAt, it) }
                    ?: Effect.ShowSelectAccount(action.processId, action.expireAt, state.login, action.accounts)))
            is Action.LoginRefused -> Next(state.copy(progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
