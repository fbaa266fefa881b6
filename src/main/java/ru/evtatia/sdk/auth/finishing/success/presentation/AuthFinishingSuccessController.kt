/*
 * Connects the auth-finishing success screen to its view model. View-model effects go to the
 * caller, and exceptions become alert notices sent through a channel. States are mapped to UI
 * states, and an initial action is sent once on first composition. Screen and dialog callbacks
 * become LoadAcquire or LoadAccount actions, while a reset from the screen only opens a
 * confirmation dialog. The dialog flag is saved across recreation and is cleared by loadAcquire
 * whenever the acquire action is sent.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun AuthFinishingSuccessController(
    viewModel: RuntimeViewModel<
        AuthFinishingSuccess.State,
        AuthFinishingSuccess.Action,
        AuthFinishingSuccess.Effect
        >,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    processId: String,
    accessToken: String,
    info: ApplicationInfo?,
    result: BindSocialAccountResult?,
    showEffect: (effect: AuthFinishingSuccess.Effect) -> Unit,
    onReset: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open if the activity is recreated while it is showing.
    val showAccessDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // A default Channel is rendezvous, so each send suspends until the screen receives the notice;
    // remember keeps one channel across recompositions.
    val errorChannel = remember { Channel<Notice>() }

    viewModel.effects.observe {
        showEffect(it)
    }

    // Every exception becomes the same generic alert text, and the exception itself is not shown.
    viewModel.exceptions.observe {
        errorChannel.send(
            Notice.alert(
                message = context.getString(R.string.auth_default_error)
            )
        )
    }

    // The screen shows Progress until the view model emits its first state.
    val state = viewModel.states.observeAsUiState(
        initialState = AuthFinishingSuccessUiState.Progress,
        stateToUiState = { mapToUiState(it, resourceMapper) }
    )

    // Reset does not reset directly but opens the access dialog; Allow and Close both send
    // LoadAcquire, and Retry repeats the account load with the same token and result.
    AuthFinishingSuccessScreen(
        state = state.value,
        errorsFlow = errorChannel,
        onReset = {
            showAccessDialog.value = true
        },
        onAllow = {
            loadAcquire(viewModel, processType, processId, showAccessDialog)
        },
        onRetry = {
            viewModel.handleAction(
                AuthFinishingSuccess.Action.LoadAccount(
                    processType,
                    accessToken,
                    result
                )
            )
        },
        onClose = {
            loadAcquire(viewModel, processType, processId, showAccessDialog)
        },
        onBack = onBack
    )

    if (showAccessDialog.value) {
        val dialogTitle = stringResource(id = R.string.auth_allow_access_dialog_title)
        val dialogMessage = stringResource(id = R.string.auth_allow_access_dialog_message)
        val dialogNegativeAction = stringResource(
            id = R.string.auth_allow_access_dialog_negative_action
        )
        val dialogPositiveAction = stringResource(
            id = R.string.auth_allow_access_dialog_positive_action
        )

        // Only the negative button calls the caller's onReset, and it leaves the flag set.
        // Positive and dismiss both send LoadAcquire and close the dialog.
        YmAlertDialog(
            title = dialogTitle,
            text = dialogMessage,
            actionNegativeText = dialogNegativeAction,
            actionPositiveText = dialogPositiveAction,
            onNegativeClick = onReset,
            onPositiveClick = {
                loadAcquire(viewModel, processType, processId, showAccessDialog)
            },
            onDismissRequest = {
                loadAcquire(viewModel, processType, processId, showAccessDialog)
            }
        )
    }

    // The constant key means this runs once when the composable enters composition, not again on
    // recomposition or parameter changes.
    LaunchedEffect(null) {
        // With a blank token, app info is loaded if present, otherwise acquire. For example, token
        // "" and info null send LoadAcquire(processType, processId).
        if (accessToken.isBlank()) {
            val action = if (info != null) {
                AuthFinishingSuccess.Action.LoadAppInfo(info)
            } else {
                AuthFinishingSuccess.Action.LoadAcquire(processType, processId)
            }
            viewModel.handleAction(action)
        } else {
            viewModel.handleAction(
                AuthFinishingSuccess.Action.LoadAccount(
                    processType,
                    accessToken,
                    result
                )
            )
        }
    }
}

/**
 * Shared by Allow, Close and the dialog's positive and dismiss paths so that each sends the same
 * action and hides the dialog.
 */
private fun loadAcquire(
    viewModel: RuntimeViewModel<
        AuthFinishingSuccess.State,
        AuthFinishingSuccess.Action,
        AuthFinishingSuccess.Effect
        >,
    processType: ProcessType,
    processId: String,
    showAccessDialog: MutableState<Boolean>
) {
    viewModel.handleAction(AuthFinishingSuccess.Action.LoadAcquire(processType, processId))
    showAccessDialog.value = false
}
