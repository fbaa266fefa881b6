/*
 * Connects the password-entry view model to its Compose screen. Input from PasswordEnterScreen
 * becomes actions sent through handleAction, and the view model's states are turned into the
 * screen's UI state with mapToUiState. Failures and exceptions become alert notices sent through a
 * shared channel. The email and expiry effects are handled here, and every other effect goes to
 * showEffect. A saveable flag shows the expiry dialog: the ShowExpireDialog effect sets it and
 * dismissing the dialog clears it.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun PasswordEnterController(
    viewModel: RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>,
    config: Config,
    isEnabled: Boolean,
    processType: ProcessType,
    account: Account?,
    processId: String,
    expireAt: OffsetDateTime,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (PasswordEnter.Effect) -> Unit
) {
    val context = LocalContext.current
    // Remembered so the same channel outlives recomposition. Both the effect and exception
    // handlers send into it, and the screen reads from it. Created without a capacity, it is a
    // rendezvous channel, so each send suspends until the screen takes the notice.
    val notices = remember { Channel<Notice>() }

    // rememberSaveable keeps the dialog open across configuration changes.
    var showExpireDialog by rememberSaveable { mutableStateOf(false) }

    viewModel.effects.observe { effect ->
        when (effect) {
            is PasswordEnter.Effect.ShowFailure -> {
                // The failure is turned into display text by the resource mapper before it becomes
                // an alert.
                val notice = Notice.alert(message = resourceMapper.map(effect.failure))
                notices.send(notice)
            }

            is PasswordEnter.Effect.SendEmail -> context.sendEmail(config.supportEmail, notices = notices)
            is PasswordEnter.Effect.ShowExpireDialog -> showExpireDialog = true
            else -> showEffect(effect)
        }
    }
    // Every exception shows the same generic error string, whatever the exception is.
    viewModel.exceptions.observe {
        notices.send(
            Notice.alert(
                message = context.getString(R.string.auth_default_error)
            )
        )
    }
    // Until the view model emits its first state, the screen shows Content(true).
    PasswordEnterScreen(
        state = viewModel.states.observeAsUiState(
            initialState = PasswordEnterUiState.Content(true),
            stateToUiState = ::mapToUiState
        ).value,
        notices = notices,
        config = config.remoteConfig,
        isEnabled = isEnabled,
        processType = processType,
        productType = config.productType,
        showServices = config.showServices,
        account = account,
        resourceMapper = resourceMapper,
        onBack = onBack,
        onRecovery = {
            viewModel.handleAction(PasswordEnter.Action.PasswordRecovery)
        },
        onPasswordChanged = {
            viewModel.handleAction(PasswordEnter.Action.PasswordChanged(it))
        },
        onSubmit = {
            viewModel.handleAction(
                PasswordEnter.Action.CheckExpiration(
                    processId = processId,
                    processType = processType,
                    expireAt = expireAt,
                    password = it
                )
            )
        }
    )
    if (showExpireDialog) {
        // Restart sends RestartProcess to the view model. Dismiss only hides the dialog and sends
        // no action.
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = {
                viewModel.handleAction(PasswordEnter.Action.RestartProcess)
            },
            onDismiss = {
                showExpireDialog = false
            }
        )
    }
    // Screen analytics are sent once when the controller enters composition
    LaunchedEffect(null) {
        viewModel.handleAction(PasswordEnter.Action.SendAnalyticsForScreen(processType))
    }
}
