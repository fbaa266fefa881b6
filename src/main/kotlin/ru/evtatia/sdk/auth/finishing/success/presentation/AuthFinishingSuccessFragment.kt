/*
 * Hosts the success screen. It builds the AuthFinishingSuccess view model, passes the access token
 * from its arguments together with the process id and type to AuthFinishingSuccessController, and
 * acts on the effects. Finish sets RESULT_OK with the ResultData on the activity and closes it. A
 * failure goes to the failure screen and Reset goes to the loading screen; both use navOptions,
 * which replaces the whole auth graph.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.finishing.failure.presentation.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.march.RuntimeViewModel

/** After the sign-in: the account, and the application's request for access to it. */
class AuthFinishingSuccessFragment : BaseFragment() {
    private val viewModel by viewModels<
        RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>
    > {
        viewModelFactory {
            initializer { RuntimeViewModel(AuthFinishingSuccess.State(), AuthFinishingSuccess.logic(api)) }
        }
    }

    /**
     * info and result are passed as null, and a missing token argument gives an empty string.
     * onReset goes through the reducer, so a Reset after access was requested is ignored.
     */
    @Composable
    override fun Screen() = AuthFinishingSuccessController(
        viewModel, resourceMapper, processType, processId,
        accessToken = requireArguments().getString(ARG_ACCESS_TOKEN).orEmpty(),
        info = null,
        result = null,
        showEffect = ::showEffect,
        onReset = { viewModel.handleAction(AuthFinishingSuccess.Action.Reset) },
        onBack = { requireActivity().finish() }
    )

    /**
     * The failure is mapped to text here, because the failure screen receives it as a string
     * argument.
     */
    private fun showEffect(effect: AuthFinishingSuccess.Effect) {
        when (effect) {
            is AuthFinishingSuccess.Effect.Finish -> requireActivity().run {
                // setResult comes before finish so that the caller receives the result.
                setResult(Activity.RESULT_OK, Intent().putExtra(AuthActivity.EXTRA_RESULT, effect.result))
                finish()
            }
            is AuthFinishingSuccess.Effect.ShowFailure -> findNavController().navigate(
                R.id.authFinishingFailureFragment,
                bundleOf(AuthFinishingFailureFragment.ARG_FAILURE to resourceMapper.map(effect.failure)),
                navOptions
            )
            is AuthFinishingSuccess.Effect.Reset -> findNavController().navigate(
                R.id.authLoadingFragment,
                null,
                navOptions
            )
        }
    }

    companion object {
        /**
         * Argument key for the access token handed to the controller.
         */
        const val ARG_ACCESS_TOKEN = "accessToken"
    }
}
