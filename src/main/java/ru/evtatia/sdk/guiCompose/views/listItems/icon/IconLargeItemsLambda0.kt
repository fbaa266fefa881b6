/*
 * Holds a fixed set of list-item arguments, caption and shapeType among them. On each call with a
 * Composer and an Int it passes them all to iconLargeItemsLambda0Body. The fields are read-only
 * vals, so every call reuses the same values.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda0 (
    val text: String,
    val subtitle: String,
    val modifier: Modifier,
    val textType: TextType,
    val caption: String,
    val leadingIcon: Painter,
    val trailingIcon: Painter,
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
        // Arguments must match the body's parameter order: the fields as declared, then p1 and p2.
        // Same-typed neighbours such as text and subtitle would still compile if they were
        // swapped.
        iconLargeItemsLambda0Body(
            text,
            subtitle,
            modifier,
            textType,
            caption,
            leadingIcon,
            trailingIcon,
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
