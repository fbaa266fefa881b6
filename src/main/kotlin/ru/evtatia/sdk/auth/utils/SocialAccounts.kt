package ru.evtatia.sdk.auth.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Unwraps ContextWrapper layers until an Activity is found. Returns null if the chain ends without
 * one. tailrec keeps deep chains off the stack.
 */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Where Sber ID answers a binding: this application's return URL. */
fun Context.getSberIdReturnUrl(): String? = getString(R.string.auth_sber_id_return_url).ifBlank { null }

/** Opens Sber ID's sign-in (its app, or its page), to answer at [url]. */
suspend fun Context.openSbol(params: SberOauthCodeParameters, url: String, notices: Channel<Notice>) =
    open(this, Uri.parse(params.authorizeUrl).buildUpon().appendQueryParameter("redirect_uri", url).build(), notices)

/** Opens ESIA's sign-in page, to answer at this application's ESIA return URL. */
suspend fun openEsia(context: Context, parameters: EsiaOauthCodeParameters, channel: Channel<Notice>) = open(context,
    Uri.parse(parameters.authorizeUrl).buildUpon()
        .appendQueryParameter("redirect_uri", context.getString(R.string.auth_esia_return_url))
        .build(),
    channel)

/**
 * With no app able to open the link, the user gets the default error notice and nothing else
 * happens.
 */
private suspend fun open(context: Context, uri: Uri, notices: Channel<Notice>) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        notices.noticeError(context.getString(R.string.auth_default_error))
    }
}
