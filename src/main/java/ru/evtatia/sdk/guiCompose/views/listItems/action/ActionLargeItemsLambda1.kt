/*
 * Captures twelve values at construction and forwards them, unchanged and in order, to
 * ActionLargeItem each time it is invoked with a Composer and an Int.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * This class has the same shape as the icon variants, except that the fifth field, startText, is a
 * non-null String.
 */
class ActionLargeItemsLambda1(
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
    private val iconShapeType: IconShapeType,
    private val onClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Because the fifth argument is a String, Kotlin resolves this call to the text-taking
        // ActionLargeItem overload rather than one that takes a Painter.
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
            iconShapeType,
            onClick,
        )
    }
}
