/*
 * Binds the email-entry view model to its Compose screen. Mapped states are rendered, typed email
 * and the continue press go back as actions, and one-off effects are routed to an expire dialog, a
 * wait-confirmation bottom sheet, notices or the caller. The expire-dialog flag, the sheet data
 * and the notice channel are written by the effect handler and read by the composables below it.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun EmailEnterController(
    viewModel: RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>,
    config: Config,
    remoteConfig: RemoteConfig,
    useRemoteTexts: Boolean,
    resourceMapper: ResourceMapper,
    email: String?,
    processType: ProcessType,
    processId: String,
    time: OffsetDateTime?,
    showEffect: (EmailEnter.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Effects, exceptions and the screen all share this one channel; remember keeps the same
    // instance across recompositions.
    val noticeChannel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()

    val waitConfirmationData: MutableState<WaitConfirmationBottomSheetData?> = remember {
        mutableStateOf(null)
    }

    val sheetState = rememberModalBottomSheetState()

    // rememberSaveable keeps the dialog flag across configuration changes, while the sheet data
    // above is only remembered and resets.
    val showExpireDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // The handler is remembered with its captured values as keys, so it is rebuilt only when one
    // of them changes.
    viewModel.effects.observe(
        remember(showExpireDialog, noticeChannel, resourceMapper, showEffect) {
            { effect ->
                if (effect is EmailEnter.Effect.ShowFailure) {
                    // Only a FeatureFailure whose error is ProcessExpired opens the dialog; every
                    // other failure goes to handleFailure.
                    if (
                        (effect.failure as? FeatureFailure)?.error is RegistrationProcessError.ProcessExpired
                    ) {
                        showExpireDialog.value = true
                    } else {
                        handleFailure(noticeChannel, effect.failure, resourceMapper) {
                            // A non-null value here makes the block at the end of the function
                            // compose the bottom sheet.
                            waitConfirmationData.value = WaitConfirmationBottomSheetData(it)
                        }
                    }
                } else if (effect is EmailEnter.Effect.ShowExpireDialog) {
                    showExpireDialog.value = true
                } else {
                    // Effects not handled in this function are passed to the caller.
                    showEffect(effect)
                }
            }
        }
    )

    viewModel.exceptions.observe(
        remember(noticeChannel, context) {
            {
                // Every exception shows the same generic alert, whatever its cause.
                noticeChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
            }
        }
    )

    // Content(true) is shown until the first state arrives.
    val uiState by viewModel.states.observeAsUiState(EmailEnterUiState.Content(true)) {
        it.mapToUiState(resourceMapper)
    }

    EmailEnterScreen(
        uiState,
        noticeChannel,
        config,
        remoteConfig,
        useRemoteTexts,
        email,
        { viewModel.handleAction(EmailEnter.Action.ChangeEmail(it)) },
        onBack
    ) {
        // Continuing first asks the view model to check expiration of this process; time may be
        // null.
        viewModel.handleAction(EmailEnter.Action.CheckExpiration(processType, processId, time))
    }

    if (showExpireDialog.value) {
        ExpireDialog(
            resourceMapper,
            processType,
            { viewModel.handleAction(EmailEnter.Action.RestartProcess) }) {
            // Closing only hides the dialog; restarting is the separate callback above.
            showExpireDialog.value = false
        }
    }

    waitConfirmationData.value?.let { confirmSheetData ->
        WaitConfirmationBottomSheet(confirmSheetData, sheetState) {
            // Clearing the data is handed to dismiss, so the sheet is hidden through its state
            // before it leaves composition.
            sheetState.dismiss(coroutineScope) { waitConfirmationData.value = null }
        }
    }

    // The key never changes, so screen analytics is sent once per entry into composition, not on
    // each recomposition.
    LaunchedEffect(true) {
        viewModel.handleAction(EmailEnter.Action.SendAnalyticsForScreen(processType))
    }
}
