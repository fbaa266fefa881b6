/*
 * Hosts the phone-entry screen. The view model runs PhoneEnter's logic against the API, the
 * controller draws it, and showEffect turns the reducer's effects into navigation.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.RuntimeViewModel

/** Registration's first screen: the phone number (also a phone change's). */
class PhoneEnterFragment : BaseFragment() {
    private val viewModel by viewModels<RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>> {
        viewModelFactory {
            initializer {
                // Starts on the first configured country, or on none when the list is empty. It is
                // built once per fragment's view-model store.
                RuntimeViewModel(PhoneEnter.State(config.phoneCountries.firstOrNull()), PhoneEnter.logic(api))
            }
        }
    }

    /**
     * Back pops this screen during a phone change and otherwise finishes the whole activity.
     */
    @Composable
    override fun Screen() = PhoneEnterController(
        viewModel, config, processType, processId, expireAt,
        oauthLinkStatus = null,
        phoneCountries = config.phoneCountries,
        resourceMapper = resourceMapper,
        showEffect = ::showEffect,
        onBack = { if (processType.isChange) findNavController().popBackStack() else requireActivity().finish() }
    )

    /**
     * Only confirm and restart act here. Confirm goes to code entry with this fragment's own
     * arguments plus the phone and the sent code; this method ignores every other effect.
     */
    private fun showEffect(effect: PhoneEnter.Effect) {
        when (effect) {
            is PhoneEnter.Effect.ShowPhoneConfirm -> findNavController().navigate(
                R.id.phoneConfirmFragment,
                PhoneConfirmFragment.args(
                    requireArguments(),
                    PhoneConfirmFragment.ARG_PHONE to effect.phone,
                    effect.codeSent
                )
            )
            is PhoneEnter.Effect.RestartProcess -> restart()
            else -> Unit
        }
    }
}
