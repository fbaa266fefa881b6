/*
 * The phone code screen host. It passes the process arguments, the number the code was sent to and
 * a factory for the PhoneConfirm view model to PhoneConfirmController, and turns effects into
 * navigation. The companion builds this screen's arguments and reads them back through
 * BaseFragment extensions.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.march.RuntimeViewModel

/** The code sent to the phone. */
class PhoneConfirmFragment : BaseFragment() {
    @Composable
    override fun Screen() = PhoneConfirmController(
        processId,
        requireArguments().getString(ARG_PHONE),
        codeLength,
        expireAt,
        nextAvailableFrom,
        processType,
        config.productType,
        resourceMapper,
        viewModelFactory { initializer { RuntimeViewModel(PhoneConfirm.State(), PhoneConfirm.logic(api)) } },
        onBack = { findNavController().popBackStack() },
        showEffect = ::showEffect
    )

    /**
     * A confirmed code finishes a change process; otherwise it goes to e-mail entry with the same
     * arguments. Forgot pops back to the number, and the other effects do nothing here.
     */
    private fun showEffect(effect: PhoneConfirm.Effect) {
        when (effect) {
            is PhoneConfirm.Effect.Confirmed -> if (processType.isChange) finishChange()
                else findNavController().navigate(R.id.emailEnterFragment, requireArguments())
            is PhoneConfirm.Effect.ShowHelp -> writeToSupport()
            is PhoneConfirm.Effect.Forgot -> findNavController().popBackStack()
            is PhoneConfirm.Effect.RestartProcess -> restart()
            else -> Unit
        }
    }

    companion object {
        /**
         * ARG_PHONE and ARG_EMAIL are public, so callers can pass either one as the to pair in
         * args.
         */
        const val ARG_PHONE = "phone"
        const val ARG_EMAIL = "email"
        private const val ARG_CODE_LENGTH = "codeLength"
        private const val ARG_NEXT_AVAILABLE_FROM = "nextAvailableFrom"

        /**
         * Gives 0 if the argument is missing, as Bundle.getInt does.
         */
        val BaseFragment.codeLength get() = requireArguments().getInt(ARG_CODE_LENGTH)
        /**
         * Parsed on each access from the string that args wrote. A missing or malformed value
         * makes parse throw.
         */
        val BaseFragment.nextAvailableFrom: OffsetDateTime
            get() = OffsetDateTime.parse(requireArguments().getString(ARG_NEXT_AVAILABLE_FROM))

        /** The arguments so far, with where a code was sent ([to]) and the code's length and resend time. */
        fun args(arguments: Bundle, to: Pair<String, String>, codeSent: CodeSent) = Bundle(arguments).apply {
            // The incoming arguments are copied and then extended, so earlier process values stay.
            // The resend time is stored as the ISO string that nextAvailableFrom parses back.
            putAll(bundleOf(
                to,
                ARG_CODE_LENGTH to codeSent.codeLength,
                ARG_NEXT_AVAILABLE_FROM to codeSent.nextAvailableFrom.toString()
            ))
        }
    }
}
