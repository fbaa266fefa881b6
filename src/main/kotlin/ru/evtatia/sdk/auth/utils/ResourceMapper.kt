/*
 * Turns failures, OAuth providers and process types into user-facing strings from the context's
 * resources.
 */
package ru.evtatia.sdk.auth.utils

import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Failure

/** Texts for the user: a failure's message from the service, or the default error. */
class ResourceMapper(private val context: Context) {
    /**
     * A null, empty or whitespace-only message falls back to the default error text.
     */
    fun map(error: Failure): String =
        error.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.auth_default_error)

    fun mapServiceProviderToStringName(provider: OauthServiceProvider): String = context.getString(
        when (provider) {
            OauthServiceProvider.SBER -> R.string.auth_social_account_sber
            OauthServiceProvider.ESIA -> R.string.auth_social_account_esia
            OauthServiceProvider.VK -> R.string.auth_social_account_vk
        }
    )

    fun map(processType: ProcessType): String = context.getString(
        when (processType) {
            ProcessType.LOGIN -> R.string.auth_process_login
            ProcessType.REGISTRATION -> R.string.auth_process_registration
            // Changing and recovering a password share one text.
            ProcessType.CHANGE_PASSWORD, ProcessType.PASSWORD_RECOVERY -> R.string.auth_process_password
            ProcessType.CHANGE_EMAIL -> R.string.auth_process_email
            ProcessType.CHANGE_PHONE -> R.string.auth_process_phone
        }
    )
}
