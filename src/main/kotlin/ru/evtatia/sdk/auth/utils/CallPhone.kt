/*
 * Starts the dialer with the number filled in through a tel: URI. When no app handles it, the
 * default error is sent as an alert notice, and the call suspends until the channel accepts it.
 */
package ru.evtatia.sdk.auth.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/** Opens the dialer with [phone]; without one, tells the user. */
suspend fun Context.callPhone(phone: String, notices: Channel<Notice>) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        notices.noticeError(getString(R.string.auth_default_error))
    }
}
