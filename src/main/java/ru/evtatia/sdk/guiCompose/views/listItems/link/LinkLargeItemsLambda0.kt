/*
 * Stores one set of item arguments and exposes them as a function of type (Composer, Int) -> Unit,
 * so linkLargeItemsContent0 can be run later from just a composer and flags. The properties never
 * change, so each call passes the same values.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Holds the captured item arguments and forwards them, with the given composer and flags, to the item body.
 */
class LinkLargeItemsLambda0(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, 
    val leadingIcon: Painter, val trailingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val iconShapeType: IconShapeType, 
    val onClick: () -> Unit, val changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // Arguments go by position: the strings, the booleans and the changed ints each share a
        // type, so swapping two of them still compiles but mixes the values.
        linkLargeItemsContent0(title, subtitle, modifier, textType, text, color, leadingIcon, trailingIcon, isEnabled, showDivider, isSelected, iconShapeType, onClick, changed, changed1, changed2, composer, flags)
    }
}
