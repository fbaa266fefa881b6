/*
 * Draws the failure screen inside AuthScaffold as one column: the failure text, a confirm button
 * and a contacts button. The reducer's State holds nothing, so mapToUiState builds the UI state
 * from the failure string alone. Both buttons only report clicks through callbacks; the screen
 * changes nothing itself.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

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
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * For Init, only the two buttons are drawn, with no failure text.
 */
sealed interface AuthFinishingFailureUiState {
    object Init : AuthFinishingFailureUiState
    data class Content(val failure: String) : AuthFinishingFailureUiState
}

/**
 * The reducer state is ignored. The result is always Content with the given text, so this function
 * never produces Init.
 */
@Suppress("UNUSED_PARAMETER")
fun mapToUiState(state: AuthFinishingFailure.State, failure: String): AuthFinishingFailureUiState =
    AuthFinishingFailureUiState.Content(failure)

@Composable
fun AuthFinishingFailureScreen(
    uiState: AuthFinishingFailureUiState,
    notices: Channel<Notice>,
    onOpenContactsClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The scaffold's padding is applied first, then the screen's own spacing.
    AuthScaffold(stringResource(R.string.auth_finishing_failure_screen_title), notices, onBackClick) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            (uiState as? AuthFinishingFailureUiState.Content)?.let {
                Text(
                    it.failure,
                    style = YooTheme.typography.body,
                    modifier = Modifier.padding(bottom = YooTheme.dimens.spaceL)
                )
            }
            // Confirm is the primary action. Contacts is a flat button below it, passed true as
            // its enabled flag.
            PrimaryButtonView(
                stringResource(R.string.auth_finishing_failure_confirm),
                Modifier.fillMaxWidth(),
                onClick = onConfirmClick
            )
            FlatButtonView(
                stringResource(R.string.auth_finishing_failure_contacts),
                Modifier.fillMaxWidth(),
                true,
                onOpenContactsClick
            )
        }
    }
}
