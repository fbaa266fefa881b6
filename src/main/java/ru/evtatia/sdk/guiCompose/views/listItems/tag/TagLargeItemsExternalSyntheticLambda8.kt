/*
 * Stores one fixed set of tag list item arguments, including a composable content slot and one
 * icon, and passes them with a Composer and an Int to tagLargeItemsLambda8.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * content takes the place that the secondary label has in similar holders. There is no
 * iconShapeType, and the content lambda is stored but not called here.
 */
public class TagLargeItemsExternalSyntheticLambda8(
    public val title: String,
    public val subtitle: String,
    public val modifier: Modifier,
    public val textType: TextType,
    public val label: String,
    public val isEnabled: Boolean,
    public val content: @Composable () -> Unit,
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
     * p1 must be a Composer and p2 a non-null Int, or a cast throws; content goes to
     * tagLargeItemsLambda8 as a value, not run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = tagLargeItemsLambda8(title, subtitle, modifier, textType, label,
        isEnabled, content, icon, isSelected, isChecked, buttonType, isRemovable, onClick, changed, changed1, defaults,
        p1 as Composer, p2 as Int)
}
