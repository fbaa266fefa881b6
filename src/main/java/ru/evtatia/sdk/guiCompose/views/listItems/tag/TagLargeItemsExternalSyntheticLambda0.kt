/*
 * Stores one fixed set of tag list item arguments and, when called with a Composer and an Int,
 * passes them all to tagLargeItemsLambda0 in declared order and returns its result.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * Each captured value is a read-only property set once here, so every call reuses the same
 * arguments and only the two call arguments can change.
 */
public class TagLargeItemsExternalSyntheticLambda0(
    public val title: String,
    public val subtitle: String,
    public val modifier: Modifier,
    public val textType: TextType,
    public val label: String,
    public val isEnabled: Boolean,
    public val leftIcon: Painter,
    public val rightIcon: Painter,
    public val isSelected: Boolean,
    public val isChecked: Boolean,
    public val buttonType: TagButtonType,
    public val isRemovable: Boolean,
    public val iconShapeType: IconShapeType,
    public val onClick: () -> Unit,
    public val changed: Int,
    public val changed1: Int,
    public val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Composer and p2 a non-null Int, or a cast throws before tagLargeItemsLambda0
     * runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda0(title, subtitle, modifier, textType, label,
        isEnabled, leftIcon, rightIcon, isSelected, isChecked, buttonType, isRemovable, iconShapeType, onClick,
        changed, changed1, defaults, p1 as Composer, p2 as Int)
}
