/*
 * Frames an auth screen in a Material Scaffold with the default top bar. Notices received from the
 * channel are shown through a NoticeService that writes to the same snackbar host state that the
 * Scaffold's NoticeHost draws from.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.ScreenDefaults
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateProvider
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/** A screen of the component: the top bar with [title] and back, and the [notices] shown in its snackbar host. */
@Composable
fun AuthScaffold(
    title: String,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    val snackbarHostState = SnackbarStateProvider.rememberSnackbarHostState()
    // The service is built on the same remembered host state that is passed to NoticeHost below,
    // so what it shows appears in this scaffold's snackbar slot.
    val noticeService = NoticeServiceProvider.rememberNoticeService(snackbarHostState)
    // Collects only while this composable is in composition. Each show suspends until its snackbar
    // is gone, so notices appear one after another.
    notices.observe { it.show(noticeService) }
    Scaffold(
        topBar = { TopBarDefault(title, onBack) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = ScreenDefaults.backgroundColor(),
        content = content
    )
}
