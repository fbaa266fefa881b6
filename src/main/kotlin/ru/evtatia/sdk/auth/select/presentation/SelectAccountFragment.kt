/*
 * Hosts the account choice. The view model runs SelectAccount's logic against the API, the
 * controller draws the accounts taken from the arguments, and showEffect maps effects to
 * navigation.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.march.RuntimeViewModel

class SelectAccountFragment : BaseFragment() {
    private val viewModel by viewModels<
        RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>
    > {
        // Built once per fragment's view-model store, starting with no request running.
        viewModelFactory { initializer { RuntimeViewModel(SelectAccount.State(), SelectAccount.logic(api)) } }
    }

    /**
     * Both arguments come from the caller's bundle. accounts must be an ArrayList of Account, or
     * the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Screen() = SelectAccountController(
        viewModel, processId, expireAt,
        login = requireArguments().getString(ARG_LOGIN),
        isNewAccount = false,
        processType = processType,
        accounts = (requireArguments().getSerializable(ARG_ACCOUNTS) as ArrayList<Account>).toTypedArray(),
        config = config,
        resourceMapper = resourceMapper,
        showEffect = ::showEffect,
        onBack = { findNavController().popBackStack() }
    )

    /**
     * Password entry gets the process and the chosen account. Registration and restart both go to
     * the loading screen with navOptions, and registration adds isForcedRegistration. Other
     * effects are ignored here.
     */
    private fun showEffect(effect: SelectAccount.Effect) {
        when (effect) {
            is SelectAccount.Effect.ShowPassword -> findNavController().navigate(R.id.passwordEnterFragment, bundleOf(
                ARG_PROCESS_ID to processId,
                ARG_PROCESS_TYPE to processType.name,
                ARG_EXPIRE_AT to expireAt.toString(),
                ARG_ACCOUNT to effect.account
            ))
            is SelectAccount.Effect.StartRegistration ->
                findNavController().navigate(
                    R.id.authLoadingFragment,
                    bundleOf("isForcedRegistration" to true),
                    navOptions
                )
            is SelectAccount.Effect.RestartProcess ->
                findNavController().navigate(R.id.authLoadingFragment, null, navOptions)
            else -> Unit
        }
    }

    companion object {
        /**
         * Keys under which the caller passes the accounts and the login.
         */
        const val ARG_ACCOUNTS = "accounts"
        const val ARG_LOGIN = "login"
    }
}
