/*
 * Hosts the failure screen: a RuntimeViewModel around the stateless AuthFinishingFailure reducer,
 * given support's phone and e-mail from the config and the failure text from the fragment
 * arguments.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.RuntimeViewModel

/** The sign-in failed: the failure, support's contacts; leaving ends the component with no result. */
class AuthFinishingFailureFragment : BaseFragment() {
    private val viewModel by viewModels<
        RuntimeViewModel<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>
    > {
        // logic is a plain function that needs no api, so it is passed by reference.
        viewModelFactory { initializer { RuntimeViewModel(AuthFinishingFailure.State, AuthFinishingFailure::logic) } }
    }

    /**
     * Back closes the activity instead of returning to an earlier screen. A missing failure
     * argument shows an empty text.
     */
    @Composable
    override fun Screen() = AuthFinishingFailureController(
        viewModel, config.supportPhone, config.supportEmail,
        failure = requireArguments().getString(ARG_FAILURE).orEmpty(),
        onBack = { requireActivity().finish() }
    )

    companion object {
        // The key under which AuthFinishingSuccessFragment passes the failure, already mapped to
        // text.
        const val ARG_FAILURE = "failure"
    }
}
