/*
 * Holds twelve values fixed at construction and hands all of them, unchanged and in the same
 * order, to ActionLargeItem on each invocation with a Composer and an Int.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * The values are private vals, so one instance always forwards the same values; only startIcon
 * among the Painter fields accepts null.
 */
class ActionLargeItemsLambda2(
    private val title: String,
    private val subtitle: String?,
    private val modifier: Modifier,
    private val textType: TextType,
    private val startIcon: Painter?,
    private val endIcon: Painter,
    private val compact: Boolean,
    private val hideSubtitle: Boolean,
    private val isStartIconActive: Boolean,
    private val isEndIconActive: Boolean,
    private val iconShapeType: IconShapeType,
    private val onClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Passing a Painter? as the fifth argument makes Kotlin pick the ActionLargeItem overload
        // that declares a nullable Painter there, followed by endIcon and the flags.
        ActionLargeItem(
            title,
            subtitle,
            modifier,
            textType,
            startIcon,
            endIcon,
            compact,
            hideSubtitle,
            isStartIconActive,
            isEndIconActive,
            iconShapeType,
            onClick,
        )
    }
}
