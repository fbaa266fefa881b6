/*
 * Bundles the secondaryIcon and shapeType variant of the list-item arguments. Whenever it is
 * called with a Composer and an Int, it passes them unchanged to iconLargeItemsLambda5Body. The
 * object adds no logic of its own and keeps the same values for every call.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda5 (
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
        // Only p1 and p2 vary from call to call, and p1 is forwarded as given, null included. The
        // body receives the fields in declaration order, followed by these two.
        iconLargeItemsLambda5Body(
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
