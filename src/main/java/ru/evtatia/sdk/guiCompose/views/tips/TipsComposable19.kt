/*
 * Stores every argument of one tips call that has trailing content and a long-click handler, so
 * the same call can be replayed later; invoking it forwards the fifteen stored values unchanged,
 * then the composer and flags it receives, to restartTipsWithLongClick.
 */
package ru.evtatia.sdk.guiCompose.views.tips

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.RippleType

/**
 * Restart lambda that calls the tips composable again with the captured arguments.
 */
class TipsComposable19(
    val text: String,
    val modifier: Modifier,
    val trailingContent: @Composable () -> Unit,
    val content: @Composable () -> Unit,
    val enabled: Boolean,
    val selected: Boolean,
    val textColor: Long,
    val backgroundColor: Long,
    val rippleColor: Long,
    val rippleType: RippleType,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val force: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments are passed by position, so the stored values must stay in this order, with
        // composer and flags last; each invocation replays the same stored values.
        restartTipsWithLongClick(
            text,
            modifier,
            trailingContent,
            content,
            enabled,
            selected,
            textColor,
            backgroundColor,
            rippleColor,
            rippleType,
            onClick,
            onLongClick,
            changed,
            changed1,
            force,
            composer,
            flags
        )
    }
}
