/*
 * Stores the same fifteen fields as LinkItemLambda2 (label, one icon, icon shape), but as a
 * Function2<Composer?, Int?, Unit> it forwards them on each invoke to linkItemLambda3Body instead.
 * No value is altered or null-checked before that call.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda3(
    val title: String,
    val modifier: Modifier,
    val textType: TextType,
    val subtitle: String,
    val value: Long,
    val label: String,
    val icon: Painter,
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
        // Keep this argument list aligned with linkItemLambda3Body's parameters. paddingStart,
        // paddingEnd and gravity are all Int, so putting them in the wrong order would compile
        // silently.
        linkItemLambda3Body(
            title,
            modifier,
            textType,
            subtitle,
            value,
            label,
            icon,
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
