/*
 * Shows the Sber ID binding as the shared social-account screen titled with Sber ID's name, and
 * passes the notices, back and open handlers straight through. Any SberId.State maps to the one UI
 * state, Empty.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.socialAccounts.SocialAccountScreen
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberId
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface SberIdUiState {
    object Empty : SberIdUiState
}

@Suppress("UnusedReceiverParameter")
fun SberId.State.mapToUiState(): SberIdUiState = SberIdUiState.Empty

@Suppress("UNUSED_PARAMETER")
@Composable
fun SberIdScreen(state: SberIdUiState, notices: Channel<Notice>, onBack: () -> Unit, onOpen: () -> Unit) =
    SocialAccountScreen(stringResource(R.string.auth_social_account_sber), notices, onBack, onOpen)
