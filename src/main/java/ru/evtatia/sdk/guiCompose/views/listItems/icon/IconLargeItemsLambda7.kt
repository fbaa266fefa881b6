/*
 * Keeps list-item arguments with a caption but no shape type. When invoked with a Composer and an
 * Int, it hands every field plus those two values to iconLargeItemsLambda7Body. The fields are set
 * once and reused on every call.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda7 (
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
    val onClick: () -> Unit,
    val value1: Int,
    val value2: Int,
    val value3: Int
) : (Composer?, Int) -> Unit {
    public override fun invoke(p1: Composer?, p2: Int) {
        // text, subtitle and caption are all Strings, so their positions must track the body's
        // parameter order by hand. p1 and p2 follow the captured fields.
        iconLargeItemsLambda7Body(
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
            onClick,
            value1,
            value2,
            value3,
            p1,
            p2,
        )
    }
}
