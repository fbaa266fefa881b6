/*
 * Compose UI for a sent code. PhoneConfirmScreen draws nothing until the state is Content, then
 * hands it to CodeScreen, which other code screens can reuse through its forgot text and extra
 * slot. CodeScreen keeps only digits, up to the code length, in what is typed. It shows the resend
 * button once its time comes and, until then, the time when it will. The resend time is watched by
 * a keyed state plus a keyed delay, so a new time from a resend resets the wait.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface PhoneConfirmUiState {
    /**
     * Init draws no screen.
     */
    object Init : PhoneConfirmUiState
    data class Content(
        val sentTo: String,
        val code: String,
        val codeLength: Int,
        val isProgress: Boolean,
        val nextAvailableFrom: OffsetDateTime
    ) : PhoneConfirmUiState
}

/**
 * The time from the reducer's last resend wins over the one from the arguments. A null phone shows
 * as an empty string, and resourceMapper is not read.
 */
@Suppress("UNUSED_PARAMETER")
fun PhoneConfirm.State.mapToUiState(
    resourceMapper: ResourceMapper,
    phone: String?,
    codeLength: Int,
    nextAvailableFrom: OffsetDateTime
) = PhoneConfirmUiState.Content(
    phone.orEmpty(),
    code,
    codeLength,
    progress,
    this.nextAvailableFrom ?: nextAvailableFrom
)

/**
 * processType and productType are not read.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PhoneConfirmScreen(
    state: PhoneConfirmUiState,
    processType: ProcessType,
    notices: ReceiveChannel<Notice>,
    onNavigateUp: () -> Unit,
    onRetry: () -> Unit,
    productType: Config.ProductType,
    onChangeCode: (String) -> Unit,
    onHelp: () -> Unit,
    onForgot: () -> Unit
) {
    // Any other state than Content leaves the screen empty.
    if (state is PhoneConfirmUiState.Content) CodeScreen(
        state,
        notices,
        onNavigateUp,
        onRetry,
        onChangeCode,
        onHelp,
        onForgot,
        stringResource(R.string.auth_phone_confirm_forgot)
    )
}

/**
 * A code sent to [PhoneConfirmUiState.Content.sentTo]: its field, the resend (allowed from its time on), help and
 * forgot.
 */
@Composable
fun CodeScreen(
    content: PhoneConfirmUiState.Content, notices: ReceiveChannel<Notice>, onBack: () -> Unit, onRetry: () -> Unit,
    onChangeCode: (String) -> Unit, onHelp: () -> Unit, onForgot: () -> Unit, forgotText: String,
    extra: @Composable () -> Unit = {}
) {
    // The resend is allowed once its time has come: waited for in real time, off the main thread.
    val resendAllowed = remember(content.nextAvailableFrom) {
        // The value is computed at once, so a time that has already passed shows the button on the
        // first frame. The key resets the value when the time changes.
        mutableStateOf(!OffsetDateTime.now().isBefore(content.nextAvailableFrom))
    }
    // Keyed on the time, so a new time cancels the old wait and starts another.
    LaunchedEffect(content.nextAvailableFrom) {
        withContext(Dispatchers.IO) {
            // For example, a time 30 seconds ahead waits 30000 ms. A time already passed gives a
            // negative value, and delay returns at once for values of zero or less.
            delay(Duration.between(OffsetDateTime.now(), content.nextAvailableFrom).toMillis())
        }
        // The flag only ever turns true here; a new time starts it over through the remember key.
        resendAllowed.value = true
    }
    AuthScaffold(stringResource(R.string.auth_code_screen_title), notices, onBack) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(YooTheme.dimens.spaceM)
        ) {
            Text(
                stringResource(R.string.auth_code_sent_to, content.sentTo),
                style = YooTheme.typography.body,
                color = TextColors.secondary()
            )
            // Non-digits are dropped and the rest is cut to codeLength before the reducer sees it.
            // For example, with length 6, typing 12a3456789 sends 123456.
            TextInputView(
                text = content.code,
                onTextChange = { code -> onChangeCode(code.filter { it.isDigit() }.take(content.codeLength)) },
                modifier = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceM),
                label = stringResource(R.string.auth_code_input_label, content.codeLength),
                enabled = !content.isProgress,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true
            )
            // Extra content from callers goes between the field and the resend row.
            extra()
            // Before the resend time, the row shows when resend opens, as hours, minutes and
            // seconds in the device's time zone.
            if (resendAllowed.value) FlatButtonView(
                stringResource(R.string.auth_code_resend),
                Modifier.fillMaxWidth(),
                !content.isProgress,
                onRetry
            )
            else Text(
                stringResource(
                    R.string.auth_code_resend_at,
                    content.nextAvailableFrom.atZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                ),
                style = YooTheme.typography.caption1,
                color = TextColors.secondary()
            )
            // Help stays on even while a request runs.
            FlatButtonView(stringResource(R.string.auth_code_help), Modifier.fillMaxWidth(), true, onHelp)
            // Forgot is off while a request runs.
            FlatButtonView(forgotText, Modifier.fillMaxWidth(), !content.isProgress, onForgot)
        }
    }
}
