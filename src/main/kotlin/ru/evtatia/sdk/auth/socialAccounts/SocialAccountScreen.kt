/*
 * Draws the shared waiting screen for social-account binding. The provider name is the title and
 * is inserted into both texts.
 */
package ru.evtatia.sdk.auth.socialAccounts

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
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/** The social-account screens (Sber ID, ESIA): waiting for the [provider]'s sign-in, which [onOpen] opens again. */
@Composable
internal fun SocialAccountScreen(provider: String, notices: Channel<Notice>, onBack: () -> Unit, onOpen: () -> Unit) {
    // Back and notices go straight to the shared scaffold.
    AuthScaffold(provider, notices, onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            // The provider fills the waiting text's placeholder, and the bottom spacing separates
            // the text from the button.
            Text(stringResource(R.string.auth_social_account_waiting, provider), style = YooTheme.typography.body,
                color = TextColors.secondary(), modifier = Modifier.padding(bottom = YooTheme.dimens.spaceL))
            // The button is always enabled and has no progress state, so each tap calls onOpen
            // again.
            PrimaryButtonView(
                stringResource(R.string.auth_social_account_open, provider),
                Modifier.fillMaxWidth(),
                onClick = onOpen
            )
        }
    }
}
