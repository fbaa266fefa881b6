/*
 * Connects the Esia view model to its Compose screen. Effects are routed: Finish calls onBack,
 * Open reads OAuth parameters from the host activity's intent and calls openEsia, and any other
 * effect goes to showEffect. Any exception from the view model becomes a default alert sent
 * through a shared Notice channel, which is also passed to the screen. States are mapped to a UI
 * state starting from Empty.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.Action
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.Effect
import ru.evtatia.sdk.auth.utils.findActivity
import ru.evtatia.sdk.auth.utils.openEsia
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun EsiaController(
    viewModel: RuntimeViewModel<Esia.State, Action, Effect>,
    showEffect: (Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current

    // The channel is remembered, so the same instance survives recomposition. Both the exception
    // observer and openEsia send notices into it, and it is also passed to EsiaScreen.
    val channel = remember { Channel<Notice>() }

    val intent = context.findActivity()?.intent

    // Every captured value is a key, so the handler is rebuilt whenever any of them changes.
    viewModel.effects.observe(remember(onBack, intent, context, channel, viewModel, showEffect) {
        { effect ->
            when (effect) {
                is Effect.Finish -> onBack()
                is Effect.Open -> {
                    // If there is no activity or the extra is missing, parameters is null and
                    // Action.Cancel is dispatched instead of opening.
                    val parameters = intent
                        ?.getParcelableExtra<EsiaOauthCodeParameters>("ru.evtatia.sdk.auth.esiaOauthCodeParameters")
                    if (parameters != null) {
                        openEsia(context, parameters, channel)
                    } else {
                        viewModel.handleAction(Action.Cancel)
                    }
                }
                else -> showEffect(effect)
            }
        }
    })

    // show a default error alert for any exception
    viewModel.exceptions.observe(remember(channel, context) {
        { _ ->
            channel.send(
                Notice.alert(
                    context.getString(R.string.auth_default_error)
                )
            )
        }
    })

    val state by viewModel.states.observeAsUiState(EsiaUiState.Empty, remember {
        { state: Esia.State -> state.mapToUiState() }
    })

    EsiaScreen(
        esiaUiState = state,
        channel = channel,
        onBack = onBack,
        onOpen = remember(viewModel) {
            { viewModel.handleAction(Action.Open) }
        }
    )
}
