/*
 * Keeps list-item arguments that have a composable content slot where the other variants have a
 * caption, and no shape type. It forwards them, with the Composer and Int of each call, to
 * iconLargeItemsLambda1Body. The captured values stay fixed across calls.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

class IconLargeItemsLambda1 (
    val text: String,
    val subtitle: String,
    val modifier: Modifier,
    val textType: TextType,
    val content: @Composable () -> Unit,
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
        // Arguments go in field order with p1 and p2 appended. p1 is passed on as received, null
        // included. Same-typed pairs such as leadingIcon and trailingIcon would compile even if
        // swapped.
        iconLargeItemsLambda1Body(
            text,
            subtitle,
            modifier,
            textType,
            content,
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
