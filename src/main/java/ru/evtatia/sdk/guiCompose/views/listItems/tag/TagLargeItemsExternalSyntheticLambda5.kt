/*
 * Stores one fixed set of tag list item arguments with a secondary label, one icon and an icon
 * shape type, and passes them with a Composer and an Int to tagLargeItemsLambda5.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * Its fields match TagLargeItemsExternalSyntheticLambda2 in name and order. Being read-only, they
 * give every call the same captured values.
 */
public class TagLargeItemsExternalSyntheticLambda5(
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
    public val iconShapeType: IconShapeType,
    public val onClick: () -> Unit,
    public val changed: Int,
    public val changed1: Int,
    public val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Arguments go out in constructor order. p1 must be a Composer and p2 a non-null Int, or a
     * cast throws before tagLargeItemsLambda5 runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda5(title, subtitle, modifier, textType, label,
        isEnabled, secondaryLabel, icon, isSelected, isChecked, buttonType, isRemovable, iconShapeType, onClick,
        changed, changed1, defaults, p1 as Composer, p2 as Int)
}
