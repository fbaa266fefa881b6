/*
 * Composable holders that keep one snackbar state and one notice service across recompositions,
 * plus shared colours read from the theme.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService

object SnackbarStateProvider {
    @Composable
    fun rememberSnackbarHostState() = remember { SnackbarHostState() }
}

object NoticeServiceProvider {
    @Composable
    fun rememberNoticeService(snackbarHostState: SnackbarHostState) = remember(snackbarHostState) {
        NoticeService(snackbarHostState)
    }

    @Composable
    fun createNoticeService(snackbarHostState: SnackbarHostState) = rememberNoticeService(snackbarHostState)
}

object ScreenDefaults {
    fun backgroundColor(theme: YooTheme = YooTheme): Color = theme.colors.theme.tintCard
}

object TextColors {
    /**
     * Reads the YooTheme object itself; captionColor follows the same colour path on a theme
     * passed in.
     */
    fun secondary(): Color = YooTheme.colors.type.secondary
    fun captionColor(theme: YooTheme): Color = theme.colors.type.secondary
}
