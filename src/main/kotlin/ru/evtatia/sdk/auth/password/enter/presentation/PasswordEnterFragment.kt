/*
 * The password entry screen. The fragment builds the view model and passes it, with its process
 * arguments, to PasswordEnterController, which hands effects back through showEffect. A sign-in
 * goes to the finishing success screen and a restart goes to the loading screen.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.RuntimeViewModel

class PasswordEnterFragment : BaseFragment() {
    private val viewModel by viewModels<
        RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>
    > {
        // The view model starts from a default State, with the reducer bound to the fragment's
        // api.
        viewModelFactory { initializer { RuntimeViewModel(PasswordEnter.State(), PasswordEnter.logic(api)) } }
    }
    /**
     * Read again on each access; it is null when the arguments hold no account.
     */
    private val account get() = requireArguments().getSerializable(ARG_ACCOUNT) as Account?

    @Composable
    override fun Screen() = PasswordEnterController(
        viewModel, config, isEnabled = true, processType, account, processId, expireAt, resourceMapper,
        onBack = { findNavController().popBackStack() },
        showEffect = ::showEffect
    )

    /**
     * Only SignedIn and RestartProcess navigate. ShowFailure, SendEmail and ShowExpireDialog do
     * nothing in this method.
     */
    private fun showEffect(effect: PasswordEnter.Effect) {
        when (effect) {
            is PasswordEnter.Effect.SignedIn -> findNavController().navigate(
                R.id.authFinishingSuccessFragment,
                bundleOf(
                    ARG_PROCESS_ID to processId,
                    ARG_PROCESS_TYPE to processType.name,
                    AuthFinishingSuccessFragment.ARG_ACCESS_TOKEN to effect.accessToken
                )
            )
            is PasswordEnter.Effect.RestartProcess ->
                findNavController().navigate(R.id.authLoadingFragment, null, navOptions)
            else -> Unit
        }
    }
}
