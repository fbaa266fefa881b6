/*
 * Draws the success screen inside AuthScaffold from one of three UI states. Progress shows a
 * spinner, Error shows the message with a retry button, and Content shows the account and an
 * access request with allow and reset buttons. mapToUiState picks the state from the reducer's
 * State, and a load failure takes priority over any loaded data. The screen itself only reports
 * clicks through its callbacks.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface AuthFinishingSuccessUiState {
    object Progress : AuthFinishingSuccessUiState
    /** The account was loaded; [application] asks for access to it (null: this application). */
    data class Content(val name: String, val login: String, val application: String?, val inProgress: Boolean) :
        AuthFinishingSuccessUiState
    /**
     * message is the failure already mapped to text.
     */
    data class Error(val message: String) : AuthFinishingSuccessUiState
}

/**
 * The order of the branches matters. A load failure wins even when an account was loaded earlier.
 * With neither an account nor an application, the spinner shows. Otherwise the result is Content,
 * with empty strings for any missing account fields.
 */
fun mapToUiState(
    state: AuthFinishingSuccess.State,
    resourceMapper: ResourceMapper
): AuthFinishingSuccessUiState = when {
    state.loadFailure != null -> AuthFinishingSuccessUiState.Error(resourceMapper.map(state.loadFailure))
    // Example: an application set but a null account still gives Content, with blank name and
    // login.
    state.account == null && state.application == null -> AuthFinishingSuccessUiState.Progress
    else -> AuthFinishingSuccessUiState.Content(
        state.account?.name.orEmpty(), state.account?.login.orEmpty(), state.application?.name, state.progress
    )
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun AuthFinishingSuccessScreen(
    state: AuthFinishingSuccessUiState,
    errorsFlow: Channel<Notice>,
    onReset: () -> Unit,
    onAllow: () -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit
) {
    AuthScaffold(stringResource(R.string.auth_finishing_success_screen_title), errorsFlow, onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            // Progress is an object and is matched by equality; Error and Content are matched by
            // type.
            when (state) {
                AuthFinishingSuccessUiState.Progress -> CircularProgressIndicator(color = YooTheme.colors.theme.tint)
                is AuthFinishingSuccessUiState.Error -> {
                    Text(
                        state.message,
                        style = YooTheme.typography.body,
                        modifier = Modifier.padding(bottom = YooTheme.dimens.spaceL)
                    )
                    // The error state offers only this retry action; reloading is left to onRetry.
                    PrimaryButtonView(
                        stringResource(R.string.auth_finishing_success_retry),
                        Modifier.fillMaxWidth(),
                        onClick = onRetry
                    )
                }
                is AuthFinishingSuccessUiState.Content -> {
                    // The name and login are blank when only the application is known.
                    Text(state.name, style = YooTheme.typography.title3)
                    Text(state.login, style = YooTheme.typography.body, color = TextColors.secondary())
                    val context = LocalContext.current
                    // A null application name means the request comes from the host application,
                    // so its label is read from the package manager.
                    val application = state.application ?:
                        context.applicationInfo.loadLabel(context.packageManager).toString()
                    Text(
                        stringResource(R.string.auth_finishing_success_access_request, application),
                        style = YooTheme.typography.body,
                        modifier = Modifier.padding(vertical = YooTheme.dimens.spaceL)
                    )
                    // Shows progress while a request runs. The reset button is disabled during
                    // that time, so the two actions cannot be triggered together.
                    PrimaryButtonView(
                        stringResource(R.string.auth_finishing_success_allow),
                        Modifier.fillMaxWidth(),
                        inProgress = state.inProgress,
                        onClick = onAllow
                    )
                    // The third argument is the enabled flag, so reset works only while no request
                    // is running.
                    FlatButtonView(
                        stringResource(R.string.auth_finishing_success_reset),
                        Modifier.fillMaxWidth(),
                        !state.inProgress,
                        onReset
                    )
                }
            }
        }
    }
}
