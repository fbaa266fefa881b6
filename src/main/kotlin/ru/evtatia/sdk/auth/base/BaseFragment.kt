/*
 * Gives every sign-in screen shared access to the hosting activity's config, a service client, a
 * resource mapper and the process values from the fragment arguments, and makes the subclass's
 * Compose content the fragment's view. Subclasses supply Screen(). The restart, finishChange and
 * writeToSupport helpers either move through the navigation graph or start a support e-mail.
 * restart needs ARG_PROCESS_TYPE in the arguments and finishChange needs ARG_PROCESS_ID, so a
 * screen must get those values before it calls them.
 */
package ru.evtatia.sdk.auth.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.passport.presentation.PassportProfileFragment
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.sendEmail

/** A screen of the sign-in component: a fragment that renders its controller. */
abstract class BaseFragment : Fragment() {
    /**
     * The cast throws ClassCastException if any activity other than AuthActivity hosts the
     * fragment. The property can only be read once the fragment is attached, because
     * requireActivity throws before that.
     */
    protected val config get() = (requireActivity() as AuthActivity).config
    /**
     * This is a getter, so each read builds a new AuthApi from the current serviceUrl. Keep the
     * result in a local when one client should serve several calls.
     */
    protected val api get() = AuthApi(config.serviceUrl)
    protected val resourceMapper get() = ResourceMapper(requireContext())
    /**
     * Throws if there are no arguments or the key is absent, because !! is applied to a null
     * string.
     */
    protected val processId get() = requireArguments().getString(ARG_PROCESS_ID)!!
    /**
     * valueOf throws IllegalArgumentException when the stored name matches no ProcessType
     * constant.
     */
    protected val processType get() = ProcessType.valueOf(requireArguments().getString(ARG_PROCESS_TYPE)!!)
    /**
     * Parsed again on every read. A missing value, or one that is not an ISO date-time with an
     * offset, makes parse throw.
     */
    protected val expireAt: OffsetDateTime get() = OffsetDateTime.parse(requireArguments().getString(ARG_EXPIRE_AT))

    /**
     * No layout resource is inflated: the view is a ComposeView whose only content is the
     * subclass's Screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply { setContent { Screen() } }

    @Composable
    protected abstract fun Screen()

    /** Starts afresh: a registration as a registration; a change from the profile. */
    protected fun restart() {
        // A change pops back to the profile and keeps it, because inclusive is false. Any other
        // process goes to the loading screen with navOptions, which clears the auth graph.
        // isForcedRegistration is true only for REGISTRATION.
        if (processType.isChange) findNavController().popBackStack(R.id.passportProfileFragment, false)
        else findNavController().navigate(R.id.authLoadingFragment,
            bundleOf("isForcedRegistration" to (processType == ProcessType.REGISTRATION)), navOptions)
    }

    /** A change's last step was taken: back in the profile, which reads the change's result. */
    protected fun finishChange() {
        // The result is set before the pop, so the profile, which listens under CHANGE_RESULT,
        // receives the id of the process that just ended.
        setFragmentResult(PassportProfileFragment.CHANGE_RESULT, bundleOf(ARG_PROCESS_ID to processId))
        findNavController().popBackStack(R.id.passportProfileFragment, false)
    }
    protected fun writeToSupport() {
        // Runs in the fragment's lifecycle scope, so the send is cancelled if the fragment is
        // destroyed. Each call passes a new unbounded channel.
        lifecycleScope.launch { requireContext().sendEmail(config.supportEmail, Channel(Channel.UNLIMITED)) }
    }

    companion object {
        /**
         * Keys shared by all screens. Navigation argument bundles must use exactly these names for
         * the getters above to find the values.
         */
        const val ARG_PROCESS_ID = "processId"
        const val ARG_PROCESS_TYPE = "processType"
        const val ARG_EXPIRE_AT = "expireAt"
        const val ARG_ACCOUNT = "account"

        /** Starts afresh: the destination replaces every screen before it. */
        val navOptions: NavOptions = NavOptions.Builder().setPopUpTo(R.id.auth_navigation, true).build()
    }
}
