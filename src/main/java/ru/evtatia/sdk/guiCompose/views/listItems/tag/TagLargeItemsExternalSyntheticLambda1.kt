/*
 * Stores one fixed set of tag list item arguments, including an optional icon size, and passes
 * them with a Composer and an Int to tagLargeItemsLambda1.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * Unlike the other holders here, it has no isSelected or isChecked, and it takes leftIcon and
 * rightIcon before isEnabled. iconSize may be null and is passed on as is.
 */
public class TagLargeItemsExternalSyntheticLambda1(
    public val title: String,
    public val subtitle: String,
    public val modifier: Modifier,
    public val textType: TextType,
    public val label: String,
    public val leftIcon: Painter,
    public val rightIcon: Painter,
    public val isEnabled: Boolean,
    public val buttonType: TagButtonType,
    public val isRemovable: Boolean,
    public val iconSize: Dp?,
    public val iconShapeType: IconShapeType,
    public val onClick: () -> Unit,
    public val changed: Int,
    public val changed1: Int,
    public val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Arguments go out in constructor order; p1 must be a Composer and p2 a non-null Int, or a
     * cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda1(title, subtitle, modifier, textType, label,
        leftIcon, rightIcon, isEnabled, buttonType, isRemovable, iconSize, iconShapeType, onClick, changed, changed1,
        defaults, p1 as Composer, p2 as Int)
}
