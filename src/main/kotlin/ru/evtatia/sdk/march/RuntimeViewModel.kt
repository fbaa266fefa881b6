package ru.evtatia.sdk.march

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a feature's logic: [logic] turns an action and the current state into a new state, the
 * effects to show once, and optionally work that runs off the main thread and answers with the
 * next action.
 */
class RuntimeViewModel<State, Action, Effect>(
    initialState: State,
    private val logic: (State, Action) -> Next<State, Action, Effect>
) : ViewModel() {

    /**
     * The outcome of one logic call. No effects and null work mean the action only changes state.
     */
    class Next<State, Action, Effect>(
        val state: State,
        val effects: List<Effect> = emptyList(),
        val work: (suspend () -> Action)? = null
    )

    private val stateFlow = MutableStateFlow(initialState)
    /**
     * The unlimited buffer means trySend always succeeds, and effects wait until a collector takes
     * them. Each effect reaches one collector once.
     */
    private val effectChannel = Channel<Effect>(Channel.UNLIMITED)
    /**
     * With no subscriber, an emitted exception is dropped. The extra buffer lets tryEmit succeed
     * while up to 16 are still waiting for slow subscribers.
     */
    private val exceptionFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 16)

    val states: Flow<State> = stateFlow
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()
    val exceptions: Flow<Throwable> = exceptionFlow

    fun handleAction(action: Action) {
        // If logic throws, the state stays as it was, no effects go out, and the exception goes to
        // exceptions instead.
        val next = try {
            logic(stateFlow.value, action)
        } catch (e: Exception) {
            exceptionFlow.tryEmit(e)
            return
        }
        // The new state is published before its effects, so a collector reacting to an effect
        // already sees that state.
        stateFlow.value = next.state
        next.effects.forEach { effectChannel.trySend(it) }
        val work = next.work ?: return
        // The work runs on IO. Its resulting action is handled back on viewModelScope, so logic
        // and state updates stay off the IO threads. Clearing the ViewModel cancels pending work.
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { work() }
            } catch (e: Exception) {
                exceptionFlow.emit(e)
                return@launch
            }
            handleAction(result)
        }
    }
}
