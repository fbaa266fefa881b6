/*
 * Stores fifteen read-only values for a link item with start and end icons and an icon shape, the
 * same fields as LinkItemLambda0. As a Function2<Composer?, Int?, Unit>, it passes them on each
 * invoke to linkItemLambda4Body.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda4(
    val title: String,
    val modifier: Modifier,
    val textType: TextType,
    val subtitle: String,
    val value: Long,
    val startIcon: Painter,
    val endIcon: Painter,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isVisible: Boolean,
    val iconShape: IconShapeType,
    val onClick: () -> Unit,
    val paddingStart: Int,
    val paddingEnd: Int,
    val gravity: Int,
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, changed: Int?) {
        // startIcon and endIcon are both Painter, so swapping them here would compile yet feed
        // each icon into the other's parameter. composer and changed are forwarded as received,
        // nulls included.
        linkItemLambda4Body(
            title,
            modifier,
            textType,
            subtitle,
            value,
            startIcon,
            endIcon,
            isEnabled,
            isSelected,
            isVisible,
            iconShape,
            onClick,
            paddingStart,
            paddingEnd,
            gravity,
            composer,
            changed
        )
    }
}
