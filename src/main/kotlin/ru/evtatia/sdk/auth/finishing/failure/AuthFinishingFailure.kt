/*
 * Reduces each button of the failure screen to one effect, with nothing to change: State is a
 * single object, and every Action maps to exactly one Effect with the state returned unchanged.
 */
package ru.evtatia.sdk.auth.finishing.failure

import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** The sign-in ended in a failure: the user may contact support, then confirms to leave. */
object AuthFinishingFailure {
    object State

    sealed interface Action {
        object OpenContacts : Action
        object Confirm : Action
        object OpenEmail : Action
        object OpenPhone : Action
    }

    sealed interface Effect {
        object ShowContactsDialog : Effect
        object CallPhone : Effect
        object SendEmail : Effect
        object Finish : Effect
    }

    /**
     * The when has no else branch, so adding an Action without a matching branch fails to compile.
     */
    fun logic(state: State, action: Action): Next<State, Action, Effect> = Next(state, listOf(
        when (action) {
            Action.OpenContacts -> Effect.ShowContactsDialog
            Action.Confirm -> Effect.Finish
            Action.OpenEmail -> Effect.SendEmail
            Action.OpenPhone -> Effect.CallPhone
        }
    ))
}
