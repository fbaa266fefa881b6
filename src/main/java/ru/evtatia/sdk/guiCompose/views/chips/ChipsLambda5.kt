/*
 * Forwards painter, modifier, text, enabled state, four Long colors and click handler, with no
 * ripple type, plus change and default flags unchanged to Chips.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

// Re-runs the chip composition with the captured arguments.
@Composable
internal fun ChipsLambda5(
    painter: Painter,
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    contentColor: Long,
    iconColor: Long,
    selectedBackgroundColor: Long,
    selectedTextColor: Long,
    onClick: () -> Unit,
    changedFlags: Int,
    defaultFlags: Int,
) {
    // Both trailing flags are Int, so swapping changedFlags and defaultFlags would still compile;
    // keep this order.
    Chips(
        painter,
        modifier,
        text,
        enabled,
        contentColor,
        iconColor,
        selectedBackgroundColor,
        selectedTextColor,
        onClick,
        changedFlags,
        defaultFlags
    )
}
