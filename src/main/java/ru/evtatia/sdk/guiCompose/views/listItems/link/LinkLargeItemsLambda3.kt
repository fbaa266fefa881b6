/*
 * Holds item arguments whose middle slot is a composable content lambda instead of a label or
 * trailing painter, and forwards them to linkLargeItemsContent3 when invoked as (Composer, Int) ->
 * Unit.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Holds the captured item arguments and forwards them, with the given composer and flags, to the item body.
 */
class LinkLargeItemsLambda3(val title: String, val subtitle: String, val modifier: Modifier, val textType: TextType, val text: String, val color: Long, val 
    content: @Composable () -> Unit, val leadingIcon: Painter, val isEnabled: Boolean, val showDivider: Boolean, val isSelected: Boolean, val onClick: () -> Unit, val 
    changed: Int, val changed1: Int, val changed2: Int
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, flags: Int) {
        // The content lambda is passed on as the stored reference and is not called here; it runs
        // only if the callee invokes it.
        linkLargeItemsContent3(title, subtitle, modifier, textType, text, color, content, leadingIcon, isEnabled, showDivider, isSelected, onClick, changed, changed1,
            changed2, composer, flags
        )
    }
}
