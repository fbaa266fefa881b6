/*
 * Packs fourteen read-only values for a link item with a label and a single icon, and no icon
 * shape, into an object callable as Function2<Composer?, Int?, Unit>. Its invoke forwards them
 * unchanged to linkItemLambda1Body.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda1(
    val title: String,
    val modifier: Modifier,
    val textType: TextType,
    val subtitle: String,
    val value: Long,
    val label: String,
    val icon: Painter,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isVisible: Boolean,
    val onClick: () -> Unit,
    val paddingStart: Int,
    val paddingEnd: Int,
    val gravity: Int,
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, changed: Int?) {
        // The nullable composer and changed go last and are passed as received. The three Strings
        // title, subtitle and label share a type, so the compiler does not check their order.
        linkItemLambda1Body(
            title,
            modifier,
            textType,
            subtitle,
            value,
            label,
            icon,
            isEnabled,
            isSelected,
            isVisible,
            onClick,
            paddingStart,
            paddingEnd,
            gravity,
            composer,
            changed
        )
    }
}
