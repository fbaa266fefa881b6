/*
 * Has the same shape as the label variant but also keeps an IconShapeType, passed between
 * isSelected and onClick. Invoking it as a (Composer, Int) -> Unit calls linkLargeItemsContent2
 * with every stored value unchanged.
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
class LinkLargeItemsLambda2(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, val 
    label: String, val leadingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val iconShapeType: IconShapeType, val onClick: () 
    -> Unit, val changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // Four strings (title, subtitle, text and label) sit in fixed positions, so this order
        // must stay aligned with the callee's parameters for each one to reach the right slot.
        linkLargeItemsContent2(title, subtitle, modifier, textType, text, color, label, leadingIcon, isEnabled, showDivider, isSelected, iconShapeType, onClick, changed,
            changed1, changed2, composer, flags
        )
    }
}
