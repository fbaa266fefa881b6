/*
 * Hosts the new-password screen, where a RuntimeViewModel built with PasswordCreate.logic turns
 * user actions into states and effects. States are mapped to PasswordCreateUiState for
 * PasswordCreateScreen. Effects become error notices, the expire dialog, a restart or navigation.
 * After registration, a change process finishes in place; otherwise it goes to the finishing
 * success screen with the process id, type and access token.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.password.create.PasswordCreate.Action
import ru.evtatia.sdk.auth.password.create.PasswordCreate.Effect
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * Registration's last screen: the new password (also a change's only screen). No controller: the screen is rendered
 * from the view model here.
 */
class PasswordCreateFragment : BaseFragment() {
    /**
     * The factory builds the view model once per fragment, with a default State and the reducer
     * bound to the fragment's api, so typed passwords last as long as the view model.
     */
    private val viewModel by viewModels<RuntimeViewModel<PasswordCreate.State, Action, Effect>> {
        viewModelFactory { initializer {
            RuntimeViewModel(PasswordCreate.State(), PasswordCreate.logic(api))
        } }
    }

    @Composable
    override fun Screen() {
        // The notice channel is remembered only for this composition. Effects, view model
        // exceptions and the screen all share it.
        val notices = remember { Channel<Notice>() }
        // rememberSaveable keeps the dialog open across recreation. ShowExpireDialog sets the flag
        // and the dialog's dismiss clears it.
        var expireDialog by rememberSaveable { mutableStateOf(false) }
        // Each effect is handled once, as it arrives. RestartProcess and Registered leave this
        // screen, and ShowFailure maps the failure to text through resourceMapper.
        viewModel.effects.observe { effect ->
            when (effect) {
                is Effect.ShowFailure -> notices.noticeError(resourceMapper.map(effect.failure))
                is Effect.ShowExpireDialog -> expireDialog = true
                is Effect.Registered -> if (processType.isChange) finishChange() else findNavController().navigate(
                    R.id.authFinishingSuccessFragment,
                    bundleOf(
                        ARG_PROCESS_ID to processId,
                        ARG_PROCESS_TYPE to processType.name,
                        AuthFinishingSuccessFragment.ARG_ACCESS_TOKEN to effect.accessToken
                    )
                )
                is Effect.RestartProcess -> restart()
            }
        }
        // Any exception from the view model shows the default error text, whatever its cause.
        viewModel.exceptions.observe { notices.noticeError(getString(R.string.auth_default_error)) }
        // The default State is mapped up front, so the first frame has content before any state
        // arrives.
        val state by viewModel.states.observeAsUiState(PasswordCreate.State().mapToUiState()) { it.mapToUiState() }
        // withEmailAgreement is always true here and onShowPassword does nothing. Submit reads the
        // process id and expireAt from the fragment at click time.
        PasswordCreateScreen(
            state, notices, withEmailAgreement = true, config.remoteConfig, processType, config.productType,
            onBack = { findNavController().popBackStack() },
            onFirstPasswordChanged = { viewModel.handleAction(Action.FirstPasswordChanged(it)) },
            onSecondPasswordChanged = { viewModel.handleAction(Action.SecondPasswordChanged(it)) },
            onShowPassword = {},
            onGeneratePassword = { viewModel.handleAction(Action.GeneratePassword(it)) },
            onActionClick = { viewModel.handleAction(Action.Submit(processId, expireAt)) },
            onOffersClick = { viewModel.handleAction(Action.OffersClicked(it)) }
        )
        // Restart goes through the reducer, which answers with the RestartProcess effect handled
        // above by restart().
        if (expireDialog) ExpireDialog(resourceMapper, processType,
            onRestart = { viewModel.handleAction(Action.RestartProcess) }, onDismiss = { expireDialog = false })
    }
}

sealed interface PasswordCreateUiState {
    /**
     * The rules met ([isValidLength], [isValidLetters], [isValidNumbersContains]); the first password's error shows
     * once it was submitted.
     */
    data class Content(
        val firstPassword: String,
        val secondPassword: String,
        val isValidFirstPassword: Boolean,
        val isProgress: Boolean,
        val isValidLength: Boolean,
        val isValidLetters: Boolean,
        val isValidNumbersContains: Boolean,
        val isValidSecondPassword: Boolean
    ) : PasswordCreateUiState
}

/**
 * Errors stay hidden until a submit. Before one, isValidFirstPassword is true whatever is typed;
 * after one, abcdefgh gives false because it has no digits. An empty second field counts as valid
 * only before a submit, and a non-empty one must equal the first.
 */
fun PasswordCreate.State.mapToUiState() = PasswordCreateUiState.Content(
    firstPassword, secondPassword,
    isValidFirstPassword = !submitted || (isValidLength && isValidLetters && isValidNumbers),
    isProgress = progress,
    isValidLength = isValidLength, isValidLetters = isValidLetters, isValidNumbersContains = isValidNumbers,
    isValidSecondPassword = if (secondPassword.isEmpty()) !submitted else secondPassword == firstPassword
)
