package ru.evtatia.sdk.auth.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.ErrorTemporaryBlocked
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * send suspends until the channel takes the notice. Every caller is therefore a suspend function.
 */
suspend fun Channel<Notice>.noticeError(message: String) = send(Notice.alert(message))

/** A blocked account gets the time it may try again ([onBottomSheetData]); any other failure a notice. */
suspend fun handleFailure(
    notices: Channel<Notice>,
    failure: Failure,
    mapper: ResourceMapper,
    onBottomSheetData: (OffsetDateTime) -> Unit
) {
    // Only a FeatureFailure carries an error. For any other failure this is null, and the user
    // gets a notice.
    val error = (failure as? FeatureFailure)?.error
    // A temporary block passes its until time. Every other failure shows the mapper's message.
    if (error is ErrorTemporaryBlocked) onBottomSheetData(error.until) else notices.noticeError(mapper.map(failure))
}

/** Opens the mail app with a letter to [email]; without one, tells the user. */
suspend fun Context.sendEmail(email: String, notices: Channel<Notice>) {
    try {
        // With no mail app, the user gets the default error notice.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        notices.noticeError(getString(R.string.auth_default_error))
    }
}
