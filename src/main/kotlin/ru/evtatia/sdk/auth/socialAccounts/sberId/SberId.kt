package ru.evtatia.sdk.auth.socialAccounts.sberId

import android.net.Uri
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/**
 * Binding a Sber ID: asks first when the service gave a dialog text, opens Sber ID's sign-in, and
 * returns its answer ([Effect.Return]); cancelling before it opened finishes with no answer.
 */
object SberId {
    /**
     * withDialog is set when Start asked first. opened is set by Open and cleared by the Cancel
     * that the dialog's confirmation sends right after it.
     */
    data class State(val withDialog: Boolean = false, val opened: Boolean = false)

    sealed interface Action {
        class Start(val withDialog: Boolean) : Action
        object Open : Action
        object Cancel : Action
        class Answer(val uri: Uri) : Action
    }

    sealed interface Effect {
        object OpenSberDialog : Effect
        object Open : Effect
        object Finish : Effect
        class Return(val uri: Uri) : Effect
    }

    /**
     * Start without a dialog goes straight through Open. Answer never changes the state.
     */
    fun logic(state: State, action: Action): Next<State, Action, Effect> = when (action) {
        is Action.Start -> if (action.withDialog) Next(
            state.copy(withDialog = true),
            listOf(Effect.OpenSberDialog)
        ) else logic(state, Action.Open)
        Action.Open -> Next(state.copy(opened = true), listOf(Effect.Open))
        // the dialog's confirmation also dismisses it (a Cancel right after Open): that one keeps the flow
        Action.Cancel -> if (state.withDialog && state.opened) Next(state.copy(opened = false)) else Next(
            state,
            listOf(Effect.Finish)
        )
        is Action.Answer -> Next(state, listOf(Effect.Return(action.uri)))
    }
}
