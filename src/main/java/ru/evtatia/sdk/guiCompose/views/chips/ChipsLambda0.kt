/*
 * Forwards painter, modifier, text, enabled state, four Long colors, ripple type, click handler
 * and change flags unchanged to Chips.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.RippleType

// Re-runs the chip composition with the captured arguments.
@Composable
internal fun ChipsLambda0(
    painter: Painter,
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    contentColor: Long,
    iconColor: Long,
    selectedBackgroundColor: Long,
    selectedTextColor: Long,
    rippleType: RippleType,
    onClick: () -> Unit,
    changedFlags: Int,
) {
    // Arguments go by position, so a reorder here or in Chips could swap the four Long colors
    // unnoticed, since their types agree.
    Chips(
        painter,
        modifier,
        text,
        enabled,
        contentColor,
        iconColor,
        selectedBackgroundColor,
        selectedTextColor,
        rippleType,
        onClick,
        changedFlags
    )
}
