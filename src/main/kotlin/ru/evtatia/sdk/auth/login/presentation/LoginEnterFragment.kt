/*
 * Hosts the login-entry logic in a fragment and turns its navigation effects into moves to the
 * password, account-selection or loading screens, passing the process id, type and expiry along as
 * arguments.
 */
package ru.evtatia.sdk.auth.login.presentation

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.select.presentation.SelectAccountFragment
import ru.evtatia.sdk.march.RuntimeViewModel

class LoginEnterFragment : BaseFragment() {
    /**
     * The factory runs only when no view model of this type is stored for the fragment, so the
     * logic and its api are bound once and outlive configuration changes of the fragment.
     */
    private val viewModel by viewModels<RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>> {
        viewModelFactory { initializer { RuntimeViewModel(LoginEnter.State(), LoginEnter.logic(api)) } }
    }

    @Composable
    override fun Screen() = LoginEnterController(
        viewModel, config, resourceMapper, processId, expireAt, processType,
        passwordRecoverySuccess = false,
        onBack = { requireActivity().finish() },
        showEffect = ::showEffect
    )

    /**
     * Both forward screens get the fragment's own processType and the expiry as its toString text,
     * and the accounts are copied into an ArrayList, a Serializable list type, before going into
     * the bundle; ShowFailure and ShowExpireDialog fall to the else branch and cause no navigation
     * here.
     */
    private fun showEffect(effect: LoginEnter.Effect) {
        when (effect) {
            is LoginEnter.Effect.ShowPassword -> findNavController().navigate(R.id.passwordEnterFragment, bundleOf(
                ARG_PROCESS_ID to effect.processId,
                ARG_PROCESS_TYPE to processType.name,
                ARG_EXPIRE_AT to effect.expireAt.toString(),
                ARG_ACCOUNT to effect.account
            ))
            is LoginEnter.Effect.ShowSelectAccount -> findNavController().navigate(R.id.selectAccountFragment, bundleOf(
                ARG_PROCESS_ID to effect.processId,
                ARG_PROCESS_TYPE to processType.name,
                ARG_EXPIRE_AT to effect.expireAt.toString(),
                SelectAccountFragment.ARG_LOGIN to effect.login,
                SelectAccountFragment.ARG_ACCOUNTS to ArrayList(effect.accounts)
            ))
            is LoginEnter.Effect.RestartProcess ->
                findNavController().navigate(R.id.authLoadingFragment, null, navOptions)
            else -> Unit
        }
    }
}
