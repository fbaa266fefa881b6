/*
 * Captures twelve values at construction and, when invoked with a Composer and an Int, forwards
 * them unchanged and in order to ActionLargeItem.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Every field is private and read-only, so repeated calls on one instance forward identical
 * arguments; startIcon is nullable, and endIcon is required.
 */
class ActionLargeItemsLambda4(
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
        // The nullable Painter in fifth position selects the ActionLargeItem overload declared for
        // that type, after title, subtitle, modifier and textType.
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
