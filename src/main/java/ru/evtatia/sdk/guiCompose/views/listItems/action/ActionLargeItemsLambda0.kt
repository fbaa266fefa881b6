/*
 * Captures twelve values at construction and forwards them, unchanged and in the same order, to
 * ActionLargeItem whenever the object is invoked as a function of a Composer and an Int.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * The fields are private and immutable, so every invocation of one instance passes the same
 * values; startIcon may be null, but endIcon may not.
 */
class ActionLargeItemsLambda0(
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
        // Because the fifth argument is a nullable Painter, Kotlin resolves this call to the
        // ActionLargeItem overload that takes that type in that position.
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
