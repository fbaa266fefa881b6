/*
 * Connects an email confirmation screen to a RuntimeViewModel. View model states are mapped into a
 * UI state for EmailConfirmScreen, and screen callbacks become Action values. ShowFailure effects
 * go to handleFailure, which can post notices to a shared channel or set data for the
 * wait-confirmation sheet. ShowExpireDialog opens the expiry dialog, and any other effect is
 * handed up through showEffect. View model exceptions become a default alert in the same notice
 * channel, and the private helpers at the end each forward one action.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Action
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Effect
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.State
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun EmailConfirmController(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    config: RemoteConfig,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    productType: Config.ProductType,
    offersChecked: Boolean,
    processId: String,
    email: String,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    onBack: () -> Unit,
    showEffect: (Effect) -> Unit
) {
    val context = LocalContext.current
    // Remembered so that the effect and exception observers and the screen share one channel; with
    // the default capacity, each send suspends until a receiver takes the notice.
    val notices = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    // Null means no sheet; the callback given to handleFailure sets it from the time it receives,
    // which composes the bottom sheet below.
    var waitConfirmationData by remember {
        mutableStateOf<WaitConfirmationBottomSheetData?>(null)
    }
    val sheetState = rememberModalBottomSheetState()
    // rememberSaveable keeps the dialog open across configuration changes, while the sheet data
    // above uses plain remember.
    var isExpireDialogShown by rememberSaveable { mutableStateOf(false) }
    viewModel.effects.observe { effect ->
        when (effect) {
            is Effect.ShowFailure -> {
                handleFailure(notices, effect.failure, resourceMapper) { time ->
                    waitConfirmationData = WaitConfirmationBottomSheetData(time)
                }
            }
            is Effect.ShowExpireDialog -> isExpireDialogShown = true
            else -> showEffect(effect)
        }
    }
    viewModel.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }
    // Until the first state arrives the screen gets EmailConfirmUiState.Init; each later State is
    // mapped with the email and nextAvailableFrom passed to this controller.
    val uiState by viewModel.states.observeAsUiState(EmailConfirmUiState.Init) { current ->
        current.mapToUiState(resourceMapper, email, nextAvailableFrom)
    }

    EmailConfirmScreen(
        state = uiState,
        notices = notices,
        offersChecked = offersChecked,
        config = config,
        processType = processType,
        productType = productType,
        onToEmailEntered = { toEnterEmail(viewModel) },
        onCodeChanged = { code ->
            codeChanged(viewModel, codeLength, code)
        },
        onOffersChecked = { checked -> viewModel.handleAction(Action.OffersChecked(checked)) },
        onRetry = { retry(viewModel, processType, processId) },
        onCheckExpiration = { checkExpiration(viewModel, processType, processId, expireAt) },
        onShowHelp = { showHelp(viewModel) },
        onForgot = { forgot(viewModel, processType, processId) },
        onBack = onBack
    )

    // onRestart leaves the flag set; only onDismiss hides the dialog.
    if (isExpireDialogShown) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = { viewModel.handleAction(Action.RestartProcess) },
            onDismiss = { isExpireDialogShown = false }
        )
    }
    // Dismissing hands the clearing of waitConfirmationData to sheetState.dismiss, so the sheet
    // leaves composition when that lambda runs.
    waitConfirmationData?.let { data ->
        WaitConfirmationBottomSheet(
            data = data,
            sheetState = sheetState,
            onDismiss = { sheetState.dismiss(coroutineScope) { waitConfirmationData = null } }
        )
    }
    // Keyed on Unit, so the analytics action is sent once when the controller enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleAction(Action.SendAnalyticsForScreen(processType))
    }
}

private fun codeChanged(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    codeLength: Int,
    text: String
) {
    // codeLength travels with every text change, so the view model gets the expected length
    // alongside each edit.
    viewModel.handleAction(Action.CodeChanged(text, codeLength))
}
private fun toEnterEmail(viewModel: RuntimeViewModel<State, Action, Effect>) {
    viewModel.handleAction(Action.ToEmailEntered)
}
private fun retry(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    processType: ProcessType,
    processId: String
) {
    viewModel.handleAction(Action.Retry(processType, processId))
}
private fun checkExpiration(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    processType: ProcessType,
    processId: String,
    date: OffsetDateTime
) {
    // The controller's expireAt arrives here as date, together with the process identifiers.
    viewModel.handleAction(Action.CheckExpiration(processType, processId, date))
}
private fun showHelp(viewModel: RuntimeViewModel<State, Action, Effect>) {
    viewModel.handleAction(Action.ShowHelp)
}
private fun forgot(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    processType: ProcessType,
    processId: String
) {
    viewModel.handleAction(Action.Forgot(processType, processId))
}
