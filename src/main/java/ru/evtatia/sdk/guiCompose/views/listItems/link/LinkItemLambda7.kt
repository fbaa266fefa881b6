/*
 * Packs fourteen read-only values for a link item with a composable content lambda plus one icon,
 * and no icon shape, into a Function2<Composer?, Int?, Unit>. Its invoke forwards them with the
 * composer and changed value to linkItemLambda7Body.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

// Holds a link item's arguments and re-invokes it with the given composer.
class LinkItemLambda7(
    val title: String,
    val modifier: Modifier,
    val textType: TextType,
    val subtitle: String,
    val value: Long,
    val content: @Composable (() -> Unit),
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
        // content is passed along as a value and is not run by this class. The Int fields
        // paddingStart, paddingEnd and gravity must stay in this order to match the callee's
        // parameters.
        linkItemLambda7Body(
            title,
            modifier,
            textType,
            subtitle,
            value,
            content,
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
