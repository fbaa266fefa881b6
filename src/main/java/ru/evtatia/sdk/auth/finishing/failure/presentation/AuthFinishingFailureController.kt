/*
 * Connects an authentication-failure screen to its view model. States are mapped into a UI state
 * together with the failure text, and user clicks become actions. Effects sent back drive the side
 * work: showing the support sheet, calling, emailing or leaving. View-model exceptions and the
 * phone and email helpers report through one notice channel that the screen also receives. The
 * support sheet is composed only after a ShowContactsDialog effect sets its visibility flag.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet.SupportBottomSheet
import ru.evtatia.sdk.auth.utils.callPhone
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun AuthFinishingFailureController(
    viewModel: RuntimeViewModel<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>,
    supportPhone: String,
    supportEmail: String,
    failure: String,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // The channel is remembered so that every sender and the screen share one instance across
    // recompositions.
    val notices = remember { Channel<Notice>() }
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    val isSupportSheetVisible = remember { mutableStateOf(false) }

    // Finish calls the same onBack that the screen's back button uses.
    viewModel.effects.observe { effect ->
        when (effect) {
            is AuthFinishingFailure.Effect.ShowContactsDialog -> isSupportSheetVisible.value = true
            is AuthFinishingFailure.Effect.CallPhone -> context.callPhone(supportPhone, notices)
            is AuthFinishingFailure.Effect.SendEmail -> context.sendEmail(supportEmail, notices = notices)
            is AuthFinishingFailure.Effect.Finish -> onBack()
        }
    }

    // Every exception becomes the same generic alert text. The exception's own content is not
    // shown.
    viewModel.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Init is shown until the first state arrives, and each later state is mapped with the failure
    // string passed in.
    val uiState = viewModel.states.observeAsUiState(AuthFinishingFailureUiState.Init) { state ->
        mapToUiState(state, failure)
    }

    AuthFinishingFailureScreen(
        uiState = uiState.value,
        notices = notices,
        onOpenContactsClick = { viewModel.handleAction(AuthFinishingFailure.Action.OpenContacts) },
        onConfirmClick = { viewModel.handleAction(AuthFinishingFailure.Action.Confirm) },
        onBackClick = onBack
    )

    // The flag is cleared only inside the callback given to dismiss, so the sheet stays composed
    // until dismiss runs it.
    if (isSupportSheetVisible.value) {
        SupportBottomSheet(
            phone = supportPhone,
            sheetState = sheetState,
            onSendEmail = { viewModel.handleAction(AuthFinishingFailure.Action.OpenEmail) },
            onCallPhone = { viewModel.handleAction(AuthFinishingFailure.Action.OpenPhone) },
            onDismiss = { sheetState.dismiss(coroutineScope) { isSupportSheetVisible.value = false } },
        )
    }
}
