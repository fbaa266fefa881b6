/*
 * Holds the same fifteen start-icon, end-icon and icon-shape fields as LinkItemLambda4. Calling it
 * as a Function2<Composer?, Int?, Unit> forwards them in declaration order, followed by the
 * composer and changed value, to linkItemLambda5Body.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda5(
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
        // Nothing here changes between calls: the fields are vals, so repeated invokes pass the
        // same references, and only composer and changed vary per call.
        linkItemLambda5Body(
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
