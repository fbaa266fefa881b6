package ru.evtatia.sdk.auth.api.account.model

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A binding the service started: the provider's sign-in opens with [oauthCodeParameters]. */
class ConnectSocialAccountEnterOAuthCode(
    val oauthService: OauthServiceProvider,
    val oauthCodeParameters: OauthCodeParameters
)
