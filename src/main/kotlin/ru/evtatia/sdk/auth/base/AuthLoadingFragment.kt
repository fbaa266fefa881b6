/*
 * Shows a spinner while the first process is started, then moves on. An access token in the config
 * skips the process and goes straight to the profile. Otherwise startProcess runs on the IO
 * dispatcher, and the process's id, type and expiry are passed to the phone or login screen. A
 * failure replaces the spinner with a message.
 */
package ru.evtatia.sdk.auth.base

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Starts a process with the service and opens its first screen: a sign-in process leads to the
 * login; with "isForcedRegistration" a registration process is started instead, which leads to the
 * phone. A signed-in account's access token in the config opens its profile.
 */
class AuthLoadingFragment : BaseFragment() {
    /**
     * Null while loading, which shows the spinner. It is set only on failure, and then Screen
     * shows the text instead.
     */
    private val error = mutableStateOf<String?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (config.accessToken != null) return findNavController().navigate(
            R.id.passportProfileFragment,
            null,
            navOptions
        )
        // Missing arguments read as false, so the default is a sign-in process.
        val registration = arguments?.getBoolean("isForcedRegistration") == true
        viewLifecycleOwner.lifecycleScope.launch {
            val process = try {
                withContext(Dispatchers.IO) {
                    api.startProcess(if (registration) ProcessType.REGISTRATION else ProcessType.LOGIN)
                }
            } catch (e: Exception) {
                // AuthApi throws for an unreachable service with no message, so that case shows
                // auth_default_error; a blank message does the same.
                error.value = (e.message ?: "").ifBlank { getString(R.string.auth_default_error) }
                return@launch
            }
            // The destination follows the type the service answered, not the one asked for, and
            // expireAt is passed as its ISO-8601 string.
            findNavController().navigate(
                if (process.processType == ProcessType.REGISTRATION) R.id.phoneEnterFragment
                else R.id.loginEnterFragment,
                bundleOf(
                    ARG_PROCESS_ID to process.processId,
                    ARG_PROCESS_TYPE to process.processType.name,
                    ARG_EXPIRE_AT to process.expireAt.toString()
                ),
                navOptions
            )
        }
    }

    @Composable
    override fun Screen() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val message = error.value
            if (message == null) CircularProgressIndicator(color = YooTheme.colors.theme.tint)
            else Text(message, style = YooTheme.typography.body, modifier = Modifier.padding(YooTheme.dimens.spaceM))
        }
    }
}
