/*
 * Packs fifteen read-only values for a link item with start and end icons and an icon shape into
 * one object callable as Function2<Composer?, Int?, Unit>. Its invoke passes them, followed by the
 * received composer and changed value, on to linkItemLambda0Body without checks.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda0(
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
        // Argument order must match linkItemLambda0Body exactly. The Int and Boolean fields share
        // types, so a swap would still compile but would mix up padding, gravity or state values.
        linkItemLambda0Body(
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
