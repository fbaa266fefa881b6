/*
 * Stores list-item arguments that have a secondaryIcon where others have a caption, plus
 * shapeType. When invoked with a Composer and an Int, it forwards all of them to
 * iconLargeItemsLambda3Body. Nothing is computed or checked here, and the captured fields stay the
 * same between calls.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda3 (
    val text: String,
    val subtitle: String,
    val modifier: Modifier,
    val textType: TextType,
    val leadingIcon: Painter,
    val trailingIcon: Painter,
    val secondaryIcon: Painter,
    val tint: Long,
    val badgeIcon: Painter,
    val enabled: Boolean,
    val selected: Boolean,
    val checked: Boolean,
    val shapeType: IconShapeType,
    val onClick: () -> Unit,
    val value1: Int,
    val value2: Int,
    val value3: Int
) : (Composer?, Int) -> Unit {
    public override fun invoke(p1: Composer?, p2: Int) {
        // Three Painters run back to back here (leadingIcon, trailingIcon, secondaryIcon). A
        // misordered argument would still compile and hand the wrong one to the body. p1 and p2 go
        // last.
        iconLargeItemsLambda3Body(
            text,
            subtitle,
            modifier,
            textType,
            leadingIcon,
            trailingIcon,
            secondaryIcon,
            tint,
            badgeIcon,
            enabled,
            selected,
            checked,
            shapeType,
            onClick,
            value1,
            value2,
            value3,
            p1,
            p2,
        )
    }
}
