/*
 * Draws the account list from SelectAccountUiState: a subtitle, one row per account, an optional
 * informer and a create-account button. A row click sends the account's uid through onSelect, and
 * the button calls onCreateNewAccount. Both work only while no choice is being sent.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.informers.InformerView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDataView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * There are only two states; the account list itself comes as a parameter, not from the state.
 */
sealed interface SelectAccountUiState {
    object Content : SelectAccountUiState
    /** The choice is being sent to the service. */
    object Progress : SelectAccountUiState
}

/**
 * Progress holds exactly while the reducer's request runs.
 */
fun SelectAccount.State.mapToUiState(): SelectAccountUiState =
    if (progress) SelectAccountUiState.Progress else SelectAccountUiState.Content

@Suppress("UNUSED_PARAMETER")
@Composable
fun SelectAccountScreen(
    uiState: SelectAccountUiState,
    noticeChannel: Channel<Notice>,
    processType: ProcessType,
    productType: Config.ProductType,
    remoteConfig: RemoteConfig,
    accounts: Array<Account>,
    displayServicesList: Boolean,
    showNewAccountInformer: Boolean,
    onBack: () -> Unit,
    onCreateNewAccount: () -> Unit,
    onSelect: (String) -> Unit
) {
    // Only Content enables the screen. In Progress, rows still look clickable, but their clicks
    // are dropped.
    val enabled = uiState == SelectAccountUiState.Content
    AuthScaffold(stringResource(R.string.auth_select_account_screen_title), noticeChannel, onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The subtitle keeps its own spacing, since the column applies only the scaffold's
            // padding.
            Text(stringResource(R.string.auth_select_account_subtitle), style = YooTheme.typography.body,
                color = TextColors.secondary(), modifier = Modifier.padding(YooTheme.dimens.spaceM))
            // Each row shows the name and login; the uid is what goes back.
            accounts.forEach { account ->
                ItemDataView(account.name, account.login, hasDivider = true,
                    onClick = { if (enabled) onSelect(account.uid) })
            }
            // The informer depends only on showNewAccountInformer, not on the accounts.
            if (showNewAccountInformer) {
                InformerView(
                    stringResource(R.string.auth_select_account_new_account_informer),
                    Modifier.padding(YooTheme.dimens.spaceM)
                )
            }
            // The third argument enables the button, so creating an account is off during
            // Progress.
            FlatButtonView(
                stringResource(R.string.auth_select_account_create),
                Modifier.fillMaxWidth(),
                enabled,
                onCreateNewAccount
            )
        }
    }
}
