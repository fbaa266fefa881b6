package ru.evtatia.sdk.auth.socialAccounts.esia

import android.net.Uri
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** Binding an ESIA account: opens its sign-in page and returns its answer; cancelling finishes with none. */
object Esia {
    object State

    sealed interface Action {
        object Open : Action
        object Cancel : Action
        class Answer(val uri: Uri) : Action
    }

    sealed interface Effect {
        object Open : Effect
        object Finish : Effect
        class Return(val uri: Uri) : Effect
    }

    /**
     * Each action maps to exactly one effect, and the state never changes.
     */
    fun logic(state: State, action: Action): Next<State, Action, Effect> = Next(state, listOf(when (action) {
        Action.Open -> Effect.Open
        Action.Cancel -> Effect.Finish
        is Action.Answer -> Effect.Return(action.uri)
    }))
}
