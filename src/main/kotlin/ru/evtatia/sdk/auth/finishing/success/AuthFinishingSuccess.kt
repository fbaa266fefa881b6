/*
 * Defines the state and the reducer for the last step of a successful sign-in. LoadAccount fetches
 * the account with the access token, LoadAppInfo records the application asking for access, and
 * LoadAcquire turns the process id into the application's token. State.closed makes LoadAcquire
 * and Reset one-shot: once either has run, both are ignored. A successful acquire finishes with
 * ResultData holding the token and whatever account was loaded. A failed acquire hands the failure
 * to the fragment.
 */
package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * The sign-in succeeded: the account is loaded and the application asks for access to it; once
 * allowed, the service gives the application its access token.
 */
object AuthFinishingSuccess {
    /**
     * progress starts true. LoadAppInfo and either account reply set it to false.
     */
    data class State(
        val progress: Boolean = true,
        val account: Account? = null,
        val application: ApplicationInfo? = null,
        val loadFailure: Failure? = null,
        /** Access was asked for or the user started again: later requests for access are ignored. */
        val closed: Boolean = false
    )

    sealed interface Action {
        class LoadAccount(
            val processType: ProcessType,
            val accessToken: String,
            val result: BindSocialAccountResult?
        ) : Action
        class LoadAppInfo(val info: ApplicationInfo) : Action
        class LoadAcquire(val processType: ProcessType, val processId: String) : Action
        /** The user starts again instead of allowing access. */
        object Reset : Action
        /**
         * AccountLoaded and AccountRefused answer LoadAccount; Acquired and AcquireRefused answer
         * LoadAcquire.
         */
        class AccountLoaded(val account: Account) : Action
        class AccountRefused(val failure: Failure) : Action
        class Acquired(val accessToken: String) : Action
        class AcquireRefused(val failure: Failure) : Action
    }

    /**
     * Finish carries the ResultData that the fragment puts into the activity result.
     */
    sealed interface Effect {
        class Finish(val result: ResultData) : Effect
        class ShowFailure(val failure: Failure) : Effect
        object Reset : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.LoadAccount -> Next(state.copy(progress = true, loadFailure = null)) {
                try {
                    Action.AccountLoaded(api.account(action.accessToken))
                } catch (failure: Failure) {
                    Action.AccountRefused(failure)
                }
            }
            is Action.LoadAppInfo -> Next(state.copy(progress = false, application = action.info))
            is Action.LoadAcquire -> if (state.closed) Next(state) else Next(
                state.copy(progress = true, closed = true)
            ) {
                // closed is already true before this block runs, so any later LoadAcquire is
                // dropped, even if this one fails.
                try {
                    // The returned token goes into Acquired. That step builds the result with the
                    // account held in state at the time, which is null if the account never
                    // loaded.
                    Action.Acquired(api.acquire(action.processId))
                } catch (failure: Failure) {
                    // On failure progress is cleared and ShowFailure is emitted, while closed
                    // stays true.
                    Action.AcquireRefused(failure)
                }
            }
            is Action.Reset -> if (state.closed) Next(state) else Next(state.copy(closed = true), listOf(Effect.Reset))
            is Action.AccountLoaded -> Next(state.copy(progress = false, account = action.account))
            is Action.AccountRefused -> Next(state.copy(progress = false, loadFailure = action.failure))
            is Action.Acquired ->
                Next(state.copy(progress = false), listOf(Effect.Finish(ResultData(action.accessToken, state.account))))
            is Action.AcquireRefused -> Next(state.copy(progress = false), listOf(Effect.ShowFailure(action.failure)))
        }
}
