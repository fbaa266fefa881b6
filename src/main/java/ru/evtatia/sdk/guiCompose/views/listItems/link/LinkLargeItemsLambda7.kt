/*
 * Carries the label variant with an icon shape, matching Lambda2 field for field, and sends those
 * values to linkLargeItemsContent7 each time it is invoked as (Composer, Int) -> Unit.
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
class LinkLargeItemsLambda7(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, val 
    label: String, val leadingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val iconShapeType: IconShapeType, val onClick: () 
    -> Unit, val changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // onClick is handed over as the stored reference and is not run here. The composer and
        // flags are the only inputs that change from call to call.
        linkLargeItemsContent7(title, subtitle, modifier, textType, text, color, label, leadingIcon, isEnabled, showDivider, isSelected, iconShapeType, onClick, changed,
            changed1, changed2, composer, flags
        )
    }
}
