/*
 * A pure reducer for the new-password screen. Each Action, applied to the current State, gives the
 * next State and any one-off Effects. A valid submit also gives a block that calls register and
 * returns Registered or Refused; these come back as actions that clear progress. progress stops a
 * second submit while a request runs, and submitted marks that field errors may now show.
 */
package ru.evtatia.sdk.auth.password.create

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.isProcessExpired
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * The new password: at least 8 characters with letters and digits, typed twice; submitting it
 * finishes the registration with the choice to get offers, on at first as the screen's switch.
 * The rules show as met or not as it is typed.
 */
object PasswordCreate {
    /**
     * submitted turns true on an invalid submit or when a request is sent. progress is true only
     * between a sent request and its Registered or Refused.
     */
    data class State(
        val firstPassword: String = "", val secondPassword: String = "", val offers: Boolean = true,
        val progress: Boolean = false, val submitted: Boolean = false
    ) {
        /**
         * Only the first password is checked. For example, abc12345 passes all three rules,
         * 12345678 fails the letters rule and abc1 fails the length rule.
         */
        val isValidLength get() = firstPassword.length >= 8
        val isValidLetters get() = firstPassword.any { it.isLetter() }
        val isValidNumbers get() = firstPassword.any { it.isDigit() }
        /**
         * isValid also needs the second field to equal the first. An empty pair never passes,
         * because it fails the length rule.
         */
        val isValid get() = isValidLength && isValidLetters && isValidNumbers && secondPassword == firstPassword
    }

    sealed interface Action {
        data class FirstPasswordChanged(val password: String) : Action
        data class SecondPasswordChanged(val password: String) : Action
        /** A generated password fills both fields. */
        data class GeneratePassword(val password: String) : Action
        data class OffersClicked(val checked: Boolean) : Action
        data class Submit(val processId: String, val expireAt: OffsetDateTime) : Action
        object RestartProcess : Action
        class Registered(val accessToken: String) : Action
        class Refused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowFailure(val failure: Failure) : Effect
        object ShowExpireDialog : Effect
        class Registered(val accessToken: String) : Effect
        object RestartProcess : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.FirstPasswordChanged -> Next(state.copy(firstPassword = action.password))
            is Action.SecondPasswordChanged -> Next(state.copy(secondPassword = action.password))
            is Action.GeneratePassword ->
                Next(state.copy(firstPassword = action.password, secondPassword = action.password))
            is Action.OffersClicked -> Next(state.copy(offers = action.checked))
            is Action.Submit -> when {
                // A submit while a request runs is ignored.
                state.progress -> Next(state)
                // An invalid submit sends nothing and only makes the errors visible.
                !state.isValid -> Next(state.copy(submitted = true))
                // The process counts as expired when now is not before expireAt, so a time equal
                // to expireAt is expired. The state stays unchanged and only the dialog is asked
                // for.
                !OffsetDateTime.now().isBefore(action.expireAt) -> Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true, submitted = true)) {
                    try {
                        // The password and the offers choice are read from the immutable state at
                        // submit time, so edits made later do not change the request.
                        Action.Registered(api.register(action.processId, state.firstPassword, state.offers))
                    } catch (failure: Failure) {
                        // Only Failure is caught. Refused then shows the expire dialog for an
                        // expired process and the failure itself otherwise.
                        Action.Refused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.Registered -> Next(state.copy(progress = false), listOf(Effect.Registered(action.accessToken)))
            is Action.Refused -> Next(state.copy(progress = false), listOf(
                if (action.failure.isProcessExpired) Effect.ShowExpireDialog
                else Effect.ShowFailure(action.failure)))
        }
}
