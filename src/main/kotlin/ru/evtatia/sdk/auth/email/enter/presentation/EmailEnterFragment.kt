/*
 * Hosts the e-mail entry screen: a RuntimeViewModel around the EmailEnter reducer, plus the
 * mapping of its state for the view. When the service accepts the address, the fragment opens the
 * e-mail confirm screen. It passes its own arguments, the e-mail and the CodeSent, combined by
 * PhoneConfirmFragment.args. The UI state enables the action only for a non-empty address while no
 * request is running.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmFragment
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

/** The e-mail, after the phone: it becomes the new account's login (or, in a change, the profile's new e-mail). */
class EmailEnterFragment : BaseFragment() {
    /**
     * Kept across configuration changes by viewModels, so the typed address and progress survive
     * recreation.
     */
    private val viewModel by viewModels<RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>> {
        viewModelFactory { initializer { RuntimeViewModel(EmailEnter.State(), EmailEnter.logic(api)) } }
    }

    /**
     * email is passed as null, and time is the process deadline taken from the arguments each time
     * Screen runs.
     */
    @Composable
    override fun Screen() = EmailEnterController(
        viewModel, config, config.remoteConfig,
        // the screen's own texts unless the service sent its own
        useRemoteTexts = config.remoteConfig.emailEnterScreenTitle != null,
        resourceMapper = resourceMapper,
        email = null,
        processType = processType,
        processId = processId,
        time = expireAt,
        showEffect = ::showEffect,
        onBack = { findNavController().popBackStack() }
    )

    /**
     * RestartProcess goes through BaseFragment.restart. ShowFailure and ShowExpireDialog fall
     * through to else and are not acted on in this method.
     */
    private fun showEffect(effect: EmailEnter.Effect) {
        when (effect) {
            is EmailEnter.Effect.ShowEmailConfirm -> findNavController().navigate(R.id.emailConfirmFragment,
                PhoneConfirmFragment.args(
                    requireArguments(),
                    PhoneConfirmFragment.ARG_EMAIL to effect.email,
                    effect.codeSent
                ))
            is EmailEnter.Effect.RestartProcess -> restart()
            else -> Unit
        }
    }
}

sealed interface EmailEnterUiState {
    /** [error]: the service's word on the address it refused. */
    data class Content(
        val emailIsValid: Boolean,
        val isProgress: Boolean = false,
        val error: String? = null
    ) : EmailEnterUiState
}

fun EmailEnter.State.mapToUiState(resourceMapper: ResourceMapper) = EmailEnterUiState.Content(
    email.isNotEmpty() && !progress, progress, (error as? IllegalParametersFailure)?.let(resourceMapper::map))
