/*
 * Maps the login-entry state to what the screen shows and draws it: a subtitle, a one-line login
 * field and a submit button inside the auth scaffold. The field and the button follow the mapped
 * flag, so while a request runs the field is locked and the button shows progress.
 */
package ru.evtatia.sdk.auth.login.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.login.LoginEnter.State
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface LoginEnterUiState {
    /** [isEnabled]: the login can be edited and sent (no request is running). */
    data class Content(val isEnabled: Boolean, val login: String = "") : LoginEnterUiState
}

/**
 * isEnabled is the inverse of progress: progress true gives a locked field and a button in
 * progress.
 */
fun mapToUiState(state: State): LoginEnterUiState = LoginEnterUiState.Content(!state.progress, state.login)

@Composable
fun LoginEnterScreen(
    state: LoginEnterUiState,
    notices: Channel<Notice>,
    onBackClick: () -> Unit,
    onValueChanged: (String) -> Unit,
    onCheckExpiration: () -> Unit
) {
    // Content is the only variant declared, so the cast holds for every state this file's mapper
    // builds.
    val content = state as LoginEnterUiState.Content
    // The scaffold's padding is applied first and the theme's spacing inside it.
    AuthScaffold(stringResource(R.string.auth_login_enter_screen_title), notices, onBackClick) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            Text(
                stringResource(R.string.auth_login_enter_subtitle),
                style = YooTheme.typography.body,
                color = TextColors.secondary()
            )
            // Each edit goes straight to onValueChanged; the shown text is whatever login the
            // state holds.
            TextInputView(
                text = content.login,
                onTextChange = onValueChanged,
                modifier = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceL),
                label = stringResource(R.string.auth_login_enter_input_label),
                enabled = content.isEnabled,
                singleLine = true
            )
            // enable depends only on the login text, so a blank or whitespace-only login disables
            // the button; enable does not look at isEnabled.
            PrimaryButtonView(
                text = stringResource(R.string.auth_login_enter_action),
                modifier = Modifier.fillMaxWidth(),
                inProgress = !content.isEnabled,
                enable = content.login.isNotBlank(),
                onClick = onCheckExpiration
            )
        }
    }
}
