/*
 * Holds the arguments of one tips call without trailing content or a long-click handler, and
 * replays them through restartTips when invoked as a (Composer, Int) function.
 */
package ru.evtatia.sdk.guiCompose.views.tips

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.RippleType

/**
 * Restart lambda that calls the tips composable again with the captured arguments.
 */
class TipsComposable22(
    val text: String,
    val modifier: Modifier,
    val content: @Composable () -> Unit,
    val enabled: Boolean,
    val selected: Boolean,
    val textColor: Long,
    val backgroundColor: Long,
    val rippleColor: Long,
    val rippleType: RippleType,
    val onClick: () -> Unit,
    val changed: Int,
    val force: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments are positional, so the twelve stored values must keep this order, with
        // composer and flags always appended last.
        restartTips(
            text,
            modifier,
            content,
            enabled,
            selected,
            textColor,
            backgroundColor,
            rippleColor,
            rippleType,
            onClick,
            changed,
            force,
            composer,
            flags
        )
    }
}
