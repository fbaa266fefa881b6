/*
 * Captures eleven values and forwards them, unchanged and in order, to ActionLargeItem each time
 * it is invoked with a Composer and an Int.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * This class carries a String startText but, unlike the twelve-field text variant, no
 * IconShapeType field.
 */
class ActionLargeItemsLambda6(
    private val title: String,
    private val subtitle: String?,
    private val modifier: Modifier,
    private val textType: TextType,
    private val startText: String,
    private val endIcon: Painter,
    private val compact: Boolean,
    private val hideSubtitle: Boolean,
    private val isStartIconActive: Boolean,
    private val isEndIconActive: Boolean,
    private val onClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The eleven-argument list with a String in fifth place selects the ActionLargeItem
        // overload that has no shape parameter.
        ActionLargeItem(
            title,
            subtitle,
            modifier,
            textType,
            startText,
            endIcon,
            compact,
            hideSubtitle,
            isStartIconActive,
            isEndIconActive,
            onClick,
        )
    }
}
