package ru.evtatia.sdk.marchcompose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.map

/** Hands each value of the flow to [handler] while the caller is in composition. */
@Composable
fun <T> Flow<T>.observe(handler: suspend (T) -> Unit) {
    // Lets the running collection call the newest handler without restarting when the caller
    // passes a new lambda.
    val current = rememberUpdatedState(handler)
    // Keyed on the flow: a different flow instance cancels the old collection and starts a new
    // one.
    LaunchedEffect(this) { collect { current.value(it) } }
}

/** Hands each value received from the channel to [handler] while the caller is in composition. */
@Composable
fun <T> ReceiveChannel<T>.observe(handler: suspend (T) -> Unit) =
    remember(this) { receiveAsFlow() }.observe(handler)

/** The flow's latest value mapped for the screen, [initialState] until the first one arrives. */
@Composable
fun <S, U> Flow<S>.observeAsUiState(initialState: U, stateToUiState: (S) -> U): State<U> =
    remember(this) { map(stateToUiState) }.collectAsState(initialState)
