/*
 * Captures item arguments, including a label string and one leading painter but no trailing
 * painter or icon shape, and replays them into linkLargeItemsContent1 whenever it is invoked as a
 * (Composer, Int) -> Unit.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Holds the captured item arguments and forwards them, with the given composer and flags, to the item body.
 */
class LinkLargeItemsLambda1(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, 
    val label: String, val leadingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val onClick: () -> Unit, 
    val changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // The composer and flags come from the caller on each call and go last, after the three
        // stored changed ints.
        linkLargeItemsContent1(title, subtitle, modifier, textType, text, color, label, leadingIcon, isEnabled, showDivider, isSelected, onClick, changed, changed1, changed2, composer, flags)
    }
}
