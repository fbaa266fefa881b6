/*
 * Drives a Sber ID sign-in flow in Compose from a view model's effects, exceptions and states. An
 * OpenSberDialog effect shows an access dialog, Open launches the Sber app with data from the host
 * activity's intent, Finish calls onBack, and any other effect is passed to showEffect. Exceptions
 * become alert notices through a channel that SberIdScreen also reads. The dialog sends its
 * buttons back to the view model as actions.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberId
import ru.evtatia.sdk.auth.utils.findActivity
import ru.evtatia.sdk.auth.utils.openSbol
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun SberIdController(
    viewModel: RuntimeViewModel<SberId.State, SberId.Action, SberId.Effect>,
    dialogTitle: String,
    showEffect: (SberId.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so that one channel lasts across recompositions. The exception handler and
    // openSbol both send into it, and SberIdScreen receives from it.
    val notices = remember { Channel<Notice>() }

    // This is null when the context has no activity. In that case every Open effect falls through
    // to Cancel below.
    val intent = context.findActivity()?.intent
    // Saveable so an open dialog survives configuration changes; the dialog's dismissal, which
    // follows confirm and cancel too, resets it.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    viewModel.effects.observe { effect ->
        when (effect) {
            is SberId.Effect.OpenSberDialog -> {
                showDialog.value = true
            }

            is SberId.Effect.Open -> {
                val url = intent?.getStringExtra("ru.evtatia.sdk.auth.sberReturnUrl")
                val params = intent?.getParcelableExtra<SberOauthCodeParameters>("ru.evtatia.sdk.auth.sberOauthCodeParameters")
                // Both extras are required. If either is missing, the flow is cancelled instead of
                // opening the app.
                if (url == null || params == null) {
                    viewModel.handleAction(SberId.Action.Cancel)
                } else {
                    context.openSbol(params, url, notices)
                }
            }

            is SberId.Effect.Finish -> {
                onBack()
            }

            else -> showEffect(effect)
        }
    }

    viewModel.exceptions.observe {
        // Every exception shows the same generic error text, whatever its type.
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // SberIdUiState.Empty is shown until the first state is mapped.
    val state = viewModel.states
        .observeAsUiState(SberIdUiState.Empty, SberId.State::mapToUiState).value


    SberIdScreen(
        state = state,
        notices = notices,
        onBack = onBack,
        onOpen = { viewModel.handleAction(SberId.Action.Open) }
    )

    if (showDialog.value) {
        ShowAccessDialog(
            dialogTitle = dialogTitle,
            onConfirm = {
                viewModel.handleAction(SberId.Action.Open)
            },
            onCancel = {
                viewModel.handleAction(SberId.Action.Cancel)
            },
            onDismiss = {
                showDialog.value = false
                viewModel.handleAction(SberId.Action.Cancel)
            }
        )
    }
}

@Composable
private fun ShowAccessDialog(
    dialogTitle: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
) {
    // These texts come from resources; only the title is supplied by the caller.
    val dialogText = stringResource(id = R.string.auth_allow_access_dialog_message)
    val confirmText = stringResource(id = R.string.auth_loading_social_account_dialog_ok)
    val dismissText = stringResource(id = R.string.auth_loading_social_account_dialog_cancel)

    YmAlertDialog(
        title = dialogTitle,
        text = dialogText,
        actionPositiveText = confirmText,
        actionNegativeText = dismissText,
        onPositiveClick = onConfirm,
        onNegativeClick = onCancel,
        onDismissRequest = onDismiss
    )
}
