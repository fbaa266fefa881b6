/*
 * Stores one fixed set of tag list item arguments with a secondary label and a single icon, and
 * passes them with a Composer and an Int to tagLargeItemsLambda2, returning its result.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * All properties are read-only and set once here, so repeated calls send identical values and only
 * p1 and p2 vary.
 */
public class TagLargeItemsExternalSyntheticLambda2(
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
     * A wrong p1 type, or a p2 that is not a non-null Int, makes a cast throw before
     * tagLargeItemsLambda2 is reached.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda2(title, subtitle, modifier, textType, label,
        isEnabled, secondaryLabel, icon, isSelected, isChecked, buttonType, isRemovable, iconShapeType, onClick,
        changed, changed1, defaults, p1 as Composer, p2 as Int)
}
