package ru.evtatia.sdk.auth.api.model

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The signed-in account's data, as the profile shows it. */
data class Profile(
    val account: Account,
    val email: String?,
    val phone: String?,
    val socialAccounts: Set<OauthServiceProvider>
)

/** What a finished change process changed: [value] (none for a password), [hadValue]: there was one before. */
data class ChangeResult(val type: String, val value: String?, val hadValue: Boolean, val marketingAccepted: Boolean)

/** The service can't do this here: the user should write to technical support. */
object ErrorContactTechnicalSupport : ApiError("contactTechnicalSupport")
