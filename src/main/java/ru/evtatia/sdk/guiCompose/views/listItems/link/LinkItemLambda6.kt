/*
 * Captures fifteen read-only link item values, with start and end icons and an icon shape, in one
 * object usable as Function2<Composer?, Int?, Unit>. Its invoke does no work of its own and
 * delegates to linkItemLambda6Body.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda6(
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
        // A null composer or changed reaches linkItemLambda6Body as given. isEnabled, isSelected
        // and isVisible are all Boolean, so only care by hand keeps their order correct here.
        linkItemLambda6Body(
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
