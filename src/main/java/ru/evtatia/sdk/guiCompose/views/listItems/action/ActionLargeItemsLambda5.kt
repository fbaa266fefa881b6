/*
 * Captures eleven values and, when invoked with a Composer and an Int, forwards them unchanged and
 * in order to ActionLargeItem.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class ActionLargeItemsLambda5(
    private val title: String,
    private val subtitle: String?,
    private val modifier: Modifier,
    private val textType: TextType,
    private val content: @Composable () -> Unit,
    private val endIcon: Painter,
    private val compact: Boolean,
    private val hideSubtitle: Boolean,
    private val isStartIconActive: Boolean,
    private val isEndIconActive: Boolean,
    private val onClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // With content in fifth place and no shape argument, this call resolves to the
        // ActionLargeItem overload that accepts a composable function there; content is passed
        // along, not run here.
        ActionLargeItem(
            title,
            subtitle,
            modifier,
            textType,
            content,
            endIcon,
            compact,
            hideSubtitle,
            isStartIconActive,
            isEndIconActive,
            onClick,
        )
    }
}
