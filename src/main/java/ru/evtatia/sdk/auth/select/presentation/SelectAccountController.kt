/*
 * Connects the account-selection view model to its Compose screen. Effects are split three ways:
 * expire effects set a local dialog flag, failure effects become error notices in a local channel,
 * and all others go to the caller's showEffect. Exceptions become a generic alert in the same
 * channel, and states are mapped into the UI state the screen renders. Screen callbacks become
 * view model actions that carry the process values passed in, and screen analytics are requested
 * once on entry.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * processId, time, login and isNewAccount are never read directly here; they are only copied into
 * the actions sent when the user creates or selects an account.
 */
@Composable
internal fun SelectAccountController(
    viewModel: RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>,
    processId: String,
    time: OffsetDateTime?,
    login: String?,
    isNewAccount: Boolean,
    processType: ProcessType,
    accounts: Array<Account>,
    config: Config,
    resourceMapper: ResourceMapper,
    showEffect: (SelectAccount.Effect) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Failure effects, exceptions and the screen share this one channel; with Channel's default
    // rendezvous capacity each send suspends until the screen receives that notice.
    val channel = remember { Channel<Notice>() }
    // rememberSaveable keeps the dialog open across configuration changes; only ShowExpireDialog
    // sets the flag and only onDismiss clears it.
    val showExpireDialog = rememberSaveable { mutableStateOf(false) }
    viewModel.effects.observe { effect ->
        when (effect) {
            is SelectAccount.Effect.ShowExpireDialog -> showExpireDialog.value = true
            is SelectAccount.Effect.ShowFailure -> channel.noticeError(resourceMapper.map(effect.failure))
            else -> showEffect(effect)
        }
    }
    // Every exception produces the same generic alert text, whatever its type.
    viewModel.exceptions.observe {
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }
    // Content is shown until the first state arrives and is mapped.
    val uiState by viewModel.states.observeAsUiState(SelectAccountUiState.Content) { state ->
        state.mapToUiState()
    }

    SelectAccountScreen(
        uiState = uiState,
        noticeChannel = channel,
        processType = processType,
        productType = config.productType,
        remoteConfig = config.remoteConfig,
        accounts = accounts,
        displayServicesList = config.showServices,
        showNewAccountInformer = config.showNewAccountInformer,
        onBack = onBack,
        onCreateNewAccount = {
            viewModel.handleAction(
                SelectAccount.Action.CreateNewAccount(
                    processId = processId,
                    login = login,
                    newAccount = isNewAccount,
                    processType = processType,
                )
            )
        },
        onSelect = { uid ->
            viewModel.handleAction(
                SelectAccount.Action.SelectAccount(
                    uid = uid,
                    processType = processType,
                    processId = processId,
                    time = time,
                )
            )
        }
    )

    // onRestart sends RestartProcess without clearing the flag, so the dialog stays up unless it
    // is dismissed.
    if (showExpireDialog.value) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = {
                viewModel.handleAction(SelectAccount.Action.RestartProcess)
            },
            onDismiss = { showExpireDialog.value = false }
        )
    }

    // The constant null key makes this run once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(null) {
        viewModel.handleAction(
            SelectAccount.Action.SendAnalyticsForScreen(
                processType = processType,
            )
        )
    }
}
