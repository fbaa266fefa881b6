/*
 * Carries messages to the snackbar. NoticeService records a notice as current and shows its text
 * on the host state. NoticeHost draws each snackbar and reads current to choose the alert colour
 * for alerts and the primary colour otherwise. The service and the host must share one
 * SnackbarHostState, as AuthScaffold arranges.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** A short message for the user: an alert (something failed) or a success. */
class Notice private constructor(val message: String, val isAlert: Boolean) {
    suspend fun show(noticeService: NoticeService) = noticeService.show(this)

    companion object {
        // The constructor is private, so these two factories are the only way to make a notice.
        fun alert(message: String) = Notice(message, isAlert = true)
        fun success(message: String) = Notice(message, isAlert = false)
    }
}

/** Shows notices one at a time in a snackbar host; [NoticeHost] draws them. */
class NoticeService(private val snackbarHostState: SnackbarHostState) {
    /**
     * Kept in Compose state so the host recomposes with the matching colour when a new notice is
     * set.
     */
    internal var current: Notice? by mutableStateOf(null)
        private set

    suspend fun show(notice: Notice) {
        current = notice
        // Suspends until the snackbar is dismissed or its duration ends.
        snackbarHostState.showSnackbar(notice.message)
    }
}

@Composable
fun NoticeHost(snackbarHostState: SnackbarHostState, noticeService: NoticeService) {
    SnackbarHost(snackbarHostState) { data ->
        Snackbar(
            modifier = Modifier.padding(YooTheme.dimens.spaceXS),
            backgroundColor =
                if (noticeService.current?.isAlert == true) YooTheme.colors.background.alert
                else YooTheme.colors.type.primary,
            contentColor = YooTheme.colors.type.inverse,
        ) {
            Text(data.message, style = YooTheme.typography.body)
        }
    }
}
