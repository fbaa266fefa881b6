/*
 * Carries the same argument list as IconLargeItemsLambda0, caption and shapeType included. A call
 * with a Composer and an Int routes everything to iconLargeItemsLambda2Body instead. The values
 * are set once at construction and reused on every call.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda2 (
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
        // The three Ints value1, value2 and value3 sit next to each other and share a type, so
        // their order here must track the body's signature by hand. p1 and p2 come last.
        iconLargeItemsLambda2Body(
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
