/*
 * Hosts the profile logic in a fragment, starts it with the configured access token and opens a
 * change process's first screen when told to. The change screens report back through a fragment
 * result, which becomes ChangeFinished for the same view model.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Process
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * The profile of the account whose access token the component was given. A change process is
 * handed to its screens (the registration's e-mail, phone and password screens); they end it with
 * the fragment result [CHANGE_RESULT] holding its [BaseFragment.ARG_PROCESS_ID].
 */
class PassportProfileFragment : BaseFragment() {
    private val viewModel by viewModels<
        RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>
    > {
        viewModelFactory {
            initializer {
                // Throws IllegalArgumentException when the config holds no access token; this runs
                // on first access to viewModel.
                val token = requireNotNull(config.accessToken)
                RuntimeViewModel(
                    PassportProfile.State(),
                    PassportProfile.logic(api, getString(R.string.auth_profile_password_changed))
                ).apply {
                    // Dispatched inside the initializer, so the first load happens once per view
                    // model, not on each recreation of the fragment; an EMAIL process type also
                    // opens the e-mail confirm dialog after loading.
                    handleAction(
                        if (config.processType == Config.ProcessType.EMAIL)
                            PassportProfile.Action.InitEmailProcess(token)
                        else PassportProfile.Action.Init(token)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so a result set while this fragment is off screen is delivered
        // once it is started again; a result without ARG_PROCESS_ID throws on the !!.
        setFragmentResultListener(CHANGE_RESULT) { _, result ->
            viewModel.handleAction(PassportProfile.Action.ChangeFinished(result.getString(ARG_PROCESS_ID)!!))
        }
    }

    /**
     * Only OpenChangeProcess is handled by this fragment's showEffect; other effects do nothing
     * here.
     */
    @Composable
    override fun Screen() = PassportProfileController(
        viewModel, config, config.remoteConfig, ResultData(config.accessToken.orEmpty(), null), resourceMapper,
        showEffect = { effect -> if (effect is PassportProfile.Effect.OpenChangeProcess) openChange(effect.process) },
        onBack = { requireActivity().finish() }
    )

    /** The change's first screen: the new e-mail, phone or password. */
    private fun openChange(process: Process) = findNavController().navigate(when (process.processType) {
        // Any type other than CHANGE_EMAIL and CHANGE_PHONE, CHANGE_PASSWORD included, opens
        // password creation.
        ProcessType.CHANGE_EMAIL -> R.id.emailEnterFragment
        ProcessType.CHANGE_PHONE -> R.id.phoneEnterFragment
        else -> R.id.passwordCreateFragment
    }, bundleOf(
        ARG_PROCESS_ID to process.processId,
        ARG_PROCESS_TYPE to process.processType.name,
        ARG_EXPIRE_AT to process.expireAt.toString()
    ))

    companion object {
        // The change screens must set their result under this key for ChangeFinished to fire.
        const val CHANGE_RESULT = "ru.evtatia.sdk.auth.changeResult"
    }
}
