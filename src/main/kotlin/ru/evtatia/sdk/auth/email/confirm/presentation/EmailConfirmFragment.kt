/*
 * Hosts the e-mail code screen. It wraps the EmailConfirm reducer in a RuntimeViewModel, passes
 * values from the fragment arguments to EmailConfirmController, and turns the reducer's effects
 * into navigation. A confirmed code ends a change through finishChange; in any other process, the
 * same argument bundle is passed on to the password screen.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmFragment
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmFragment.Companion.codeLength
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmFragment.Companion.nextAvailableFrom
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * The code sent to the e-mail, with the choice to get offers: a registration goes on to the password, a change
 * ends.
 */
class EmailConfirmFragment : BaseFragment() {
    /**
     * viewModels keeps one instance across configuration changes. The initial State, with
     * codeLength taken from the arguments, is therefore built only when the model is first
     * created.
     */
    private val viewModel by viewModels<
        RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>
    > {
        viewModelFactory {
            initializer {
                RuntimeViewModel(EmailConfirm.State(OFFERS_CHECKED, codeLength = codeLength), EmailConfirm.logic(api))
            }
        }
    }

    /**
     * The values are read from the arguments each time Screen runs. The e-mail becomes an empty
     * string when ARG_EMAIL is absent.
     */
    @Composable
    override fun Screen() = EmailConfirmController(
        viewModel, config.remoteConfig, resourceMapper, processType, config.productType,
        offersChecked = OFFERS_CHECKED,
        processId = processId,
        email = requireArguments().getString(PhoneConfirmFragment.ARG_EMAIL).orEmpty(),
        codeLength = codeLength,
        expireAt = expireAt,
        nextAvailableFrom = nextAvailableFrom,
        onBack = { findNavController().popBackStack() },
        showEffect = ::showEffect
    )

    /**
     * ToEmailEntered and Forgot both pop back to the e-mail entry screen. ShowFailure and
     * ShowExpireDialog fall through to else and are not acted on in this method.
     */
    private fun showEffect(effect: EmailConfirm.Effect) {
        when (effect) {
            is EmailConfirm.Effect.Confirmed ->
                if (processType.isChange) finishChange()
                else findNavController().navigate(R.id.passwordCreateFragment, requireArguments())
            is EmailConfirm.Effect.ShowHelp -> writeToSupport()
            is EmailConfirm.Effect.ToEmailEntered, is EmailConfirm.Effect.Forgot -> findNavController().popBackStack()
            is EmailConfirm.Effect.RestartProcess -> restart()
            else -> Unit
        }
    }

    /**
     * The same constant seeds both the reducer's State and the controller, so the two start with
     * the same offers choice.
     */
    private companion object {
        /** Offers are chosen until the user says otherwise. */
        const val OFFERS_CHECKED = true
    }
}
