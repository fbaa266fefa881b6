/*
 * Runs the login-entry screen's Compose controller, linking a RuntimeViewModel's states, effects
 * and exceptions to LoginEnterScreen and its overlays. Failure effects go through
 * handleLoginFailure, which may post a notice, navigate to forced registration or fill the
 * wait-confirmation sheet data. Expire effects raise the expire dialog, and every other effect is
 * passed to showEffect. Overlay visibility is local state: the sheet shows while its data is
 * non-null and each dialog while its flag is true, and confirming either dialog sends
 * RestartProcess.
 */
package ru.evtatia.sdk.auth.login.presentation

import android.content.Context
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.login.LoginEnter.Action
import ru.evtatia.sdk.auth.login.LoginEnter.Effect
import ru.evtatia.sdk.auth.login.LoginEnter.State
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

// region Public API
@Composable
fun LoginEnterController(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    config: Config,
    resourceMapper: ResourceMapper,
    processId: String,
    expireAt: OffsetDateTime,
    processType: ProcessType,
    passwordRecoverySuccess: Boolean,
    onBack: () -> Unit,
    showEffect: (Effect) -> Unit
) {
    // Context
    val context = LocalContext.current

    // State
    val notices = remember { Channel<Notice>() }
    // findNavController on the current view needs that view to sit inside a navigation host. It is
    // used here only for the forced-registration jump.
    val navController = LocalView.current.findNavController()
    val waitConfirmationBottomSheetData = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable keeps the flag across recreation, so an open expire dialog reappears after
    // a configuration change.
    val showExpireDialog = rememberSaveable { mutableStateOf(false) }
    // The parameter only seeds the first value, so a later change to passwordRecoverySuccess does
    // not reopen a dismissed dialog.
    val showPasswordRecoverySuccess = rememberSaveable { mutableStateOf(passwordRecoverySuccess) }

    // One time effects
    viewModel.effects.observe { effect ->
        when (effect) {
            is Effect.ShowFailure -> handleLoginFailure(
                config = config,
                navController = navController,
                notices = notices,
                resourceMapper = resourceMapper,
                context = context,
                dataBottomSheetState = waitConfirmationBottomSheetData,
                failure = effect.failure
            )
            is Effect.ShowExpireDialog -> showExpireDialog.value = true
            else -> showEffect(effect)
        }
    }

    // Every exception gets the same generic alert, whatever its type.
    viewModel.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Content(true) is shown until the first state has been mapped through mapToUiState.
    val state = viewModel.states.observeAsUiState(LoginEnterUiState.Content(true), ::mapToUiState).value

    // Keying on viewModel keeps the lambda's identity stable across recompositions.
    val onLoginChanged = remember(viewModel) {
        {
            login: String -> viewModel.handleAction(Action.LoginChanged(login))
        }
    }

    // processId and expireAt are keys too, so a new process or deadline builds a lambda that sends
    // the new values instead of stale captured ones.
    val onCheckExpiration = remember(viewModel, processId, expireAt) {
        {
            viewModel.handleAction(Action.CheckExpiration(processId, expireAt))
        }
    }
    // Shared by both dialogs as their confirm action.
    val onProcessRestart = remember(viewModel) {
        {
            viewModel.handleAction(Action.RestartProcess)
        }
    }

    // UI
    LoginEnterScreen(
        state = state,
        notices = notices,
        onBackClick = onBack,
        onValueChanged = onLoginChanged,
        onCheckExpiration = onCheckExpiration,
    )

    // Bottom Sheet
    waitConfirmationBottomSheetData.value?.let { data ->
        val onBottomSheetDismiss = remember(sheetState, coroutineScope) {
            {
                // Setting the data to null removes the sheet from composition, since the sheet is
                // only composed inside the let above.
                sheetState.dismiss(coroutineScope) { waitConfirmationBottomSheetData.value = null }
            }
        }

        WaitConfirmationBottomSheet(
            data = data,
            sheetState = sheetState,
            onDismiss = onBottomSheetDismiss
        )
    }

    // Expire Dialog
    if (showExpireDialog.value) {
        // Dismissing only hides the dialog and does not restart anything.
        val onDismiss = remember(showExpireDialog) {
            {
                showExpireDialog.value = false
            }
        }
        ExpireDialog(resourceMapper, processType, onProcessRestart, onDismiss)
    }

    // Password Recovery Success Dialog
    if (showPasswordRecoverySuccess.value) {
        val onDismiss = remember(showPasswordRecoverySuccess) {
            {
                showPasswordRecoverySuccess.value = false
            }
        }
        PasswordRecoverySuccessDialog(onProcessRestart, onDismiss)
    }
}
// endregion

private suspend fun handleLoginFailure(
    config: Config,
    navController: NavController,
    notices: Channel<Notice>,
    resourceMapper: ResourceMapper,
    context: Context,
    dataBottomSheetState: MutableState<WaitConfirmationBottomSheetData?>,
    failure: Failure
) {
    // The branches are checked in order, so an IllegalParametersFailure never reaches
    // handleFailure. It gets a notice only when its names include "value": null, or a list like
    // ["password"], shows nothing.
    when {
        failure is IllegalParametersFailure -> {
            if (failure.parameterNames?.any { name -> name == "value" } == true) {
                notices.noticeError(context.getString(R.string.auth_login_illegal_value_error))
            }
        }

        // This branch needs all three: auto-enrollment on, a FeatureFailure, and
        // ErrorAccountNotFound. Otherwise the failure falls to handleFailure, whose sheet callback
        // stores data that makes the controller compose the wait-confirmation sheet.
        config.enableAutoEnrollment && failure is FeatureFailure && failure.error is ErrorAccountNotFound ->
            navController.navigate(R.id.authLoadingFragment, bundleOf("isForcedRegistration" to true), BaseFragment.navOptions)

        else -> handleFailure(
            notices = notices,
            failure = failure,
            mapper = resourceMapper,
            onBottomSheetData = { dataBottomSheetState.value = WaitConfirmationBottomSheetData(it) }
        )
    }
}

// region UI
@Composable
private fun PasswordRecoverySuccessDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Confirming restarts the process through the controller's callback, while dismissing only
    // clears the saved flag.
    YmAlertDialog(
        title = stringResource(R.string.auth_password_recovery_success_dialog_title),
        text = stringResource(R.string.auth_password_recovery_success_dialog_description),
        actionPositiveText = stringResource(R.string.auth_password_recovery_success_dialog_action),
        onPositiveClick = onConfirm,
        onDismissRequest = onDismiss
    )
}
// endregion
