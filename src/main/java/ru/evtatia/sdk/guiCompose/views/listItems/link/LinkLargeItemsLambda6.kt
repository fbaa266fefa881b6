/*
 * Bundles the title, subtitle, text, color, two painters, icon shape, three booleans and click
 * handler of one item. This lets linkLargeItemsContent6 be run again from only a composer and an
 * int.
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
class LinkLargeItemsLambda6(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, 
    val leadingIcon: Painter, val trailingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val iconShapeType: IconShapeType, 
    val onClick: () -> Unit, val changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // Because the class is itself a function type, an instance can be stored and called more
        // than once, each time with the same captured values.
        linkLargeItemsContent6(title, subtitle, modifier, textType, text, color, leadingIcon, trailingIcon, isEnabled, showDivider, isSelected, iconShapeType, onClick, 
            changed, changed1, changed2, composer, flags
        )
    }
}
