/*
 * Draws the password entry screen from PasswordEnterUiState: the account's name and login if there
 * is an account, a masked password field, the submit button and the recovery button. mapToUiState
 * turns a running request into a disabled, in-progress screen, and the screen combines that with
 * the caller's isEnabled. Input goes back only through the callbacks, and the screen keeps no
 * state of its own.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Content is the only subtype here, so every state drawn has the same layout.
 */
sealed interface PasswordEnterUiState {
    /** [isEnabled]: the password can be edited and sent (no request is running). */
    data class Content(val isEnabled: Boolean, val password: String = "") : PasswordEnterUiState
}

/**
 * For example, progress true gives isEnabled false, so the field and both buttons turn off and the
 * submit button shows progress.
 */
fun mapToUiState(state: PasswordEnter.State): PasswordEnterUiState =
    PasswordEnterUiState.Content(!state.progress, state.password)

/**
 * config, processType, productType, showServices and resourceMapper are taken but not read.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PasswordEnterScreen(
    state: PasswordEnterUiState,
    notices: Channel<Notice>,
    config: RemoteConfig,
    isEnabled: Boolean,
    processType: ProcessType,
    productType: Config.ProductType,
    showServices: Boolean,
    account: Account?,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    onRecovery: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onSubmit: (String) -> Unit
) {
    // Content is the only subtype shown, so the cast holds for every state that mapToUiState
    // makes.
    val content = state as PasswordEnterUiState.Content
    // Controls are on only when the caller allows them and no request is running.
    val enabled = isEnabled && content.isEnabled
    AuthScaffold(stringResource(R.string.auth_password_enter_screen_title), notices, onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            // Without an account, no name or login is shown.
            account?.let {
                Text(it.name, style = YooTheme.typography.title3)
                Text(it.login, style = YooTheme.typography.body, color = TextColors.secondary())
            }
            TextInputView(
                text = content.password,
                onTextChange = onPasswordChanged,
                modifier = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceL),
                label = stringResource(R.string.auth_password_enter_input_label),
                enabled = enabled,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true
            )
            // Progress shows whenever a request runs, whatever the caller's flag. Submit also
            // needs a non-empty password, and it sends the text shown in the field.
            PrimaryButtonView(
                text = stringResource(R.string.auth_password_enter_action),
                modifier = Modifier.fillMaxWidth(),
                inProgress = !content.isEnabled,
                enable = enabled && content.password.isNotEmpty(),
                onClick = { onSubmit(content.password) }
            )
            // Recovery is off during a request, like the field.
            FlatButtonView(
                stringResource(R.string.auth_password_enter_recovery),
                Modifier.fillMaxWidth(),
                enabled,
                onRecovery
            )
        }
    }
}
