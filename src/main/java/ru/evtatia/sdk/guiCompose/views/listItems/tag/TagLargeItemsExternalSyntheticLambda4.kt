/*
 * Stores one fixed set of tag list item arguments with a secondary label and one icon, but no icon
 * shape type, and passes them with a Composer and an Int to tagLargeItemsLambda4.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * With no iconShapeType field, it holds one value fewer than the secondary-label holders that have
 * one. Each value is read-only and set once.
 */
public class TagLargeItemsExternalSyntheticLambda4(
    public val title: String,
    public val subtitle: String,
    public val modifier: Modifier,
    public val textType: TextType,
    public val label: String,
    public val isEnabled: Boolean,
    public val secondaryLabel: String,
    public val icon: Painter,
    public val isSelected: Boolean,
    public val isChecked: Boolean,
    public val buttonType: TagButtonType,
    public val isRemovable: Boolean,
    public val onClick: () -> Unit,
    public val changed: Int,
    public val changed1: Int,
    public val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Composer and p2 a non-null Int, or a cast throws; the result of
     * tagLargeItemsLambda4 is returned unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda4(title, subtitle, modifier, textType, label,
        isEnabled, secondaryLabel, icon, isSelected, isChecked, buttonType, isRemovable, onClick, changed, changed1,
        defaults, p1 as Composer, p2 as Int)
}
