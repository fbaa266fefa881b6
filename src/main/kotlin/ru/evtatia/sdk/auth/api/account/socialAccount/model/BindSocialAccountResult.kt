package ru.evtatia.sdk.auth.api.account.socialAccount.model

/** A social account bound on the way in; the sign-in flow binds none, so it passes null. */
class BindSocialAccountResult
