/*
 * Adapts the ESIA binding to the shared social-account screen, with ESIA's name as the provider.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.socialAccounts.SocialAccountScreen
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface EsiaUiState {
    object Empty : EsiaUiState
}

/**
 * Esia.State carries nothing, so the UI state is always Empty.
 */
@Suppress("UnusedReceiverParameter")
fun Esia.State.mapToUiState(): EsiaUiState = EsiaUiState.Empty

/**
 * The UI state has no effect on what is drawn.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun EsiaScreen(esiaUiState: EsiaUiState, channel: Channel<Notice>, onBack: () -> Unit, onOpen: () -> Unit) =
    SocialAccountScreen(stringResource(R.string.auth_social_account_esia), channel, onBack, onOpen)
