package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * List item with right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param content optional composable presented in the left part of list item.
 * If null, no left element is shown
 * @param painter optional painter passed to the custom left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemCustomActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    content: @Composable (() -> Unit)? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The left element is created only when content is non-null, so a painter passed without
    // content is dropped and nothing shows on the left. The action icon depends only on
    // showAction, independent of the left element. The arguments after the content element are
    // positional, so their order must match ListItem's parameter order. onClick is passed by name,
    // so it does not rely on where it sits among ListItem's parameters.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        content?.let { LeftElement.Custom(it, painter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with image on left part and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param painter optional image presented in the left part of list item.
 * If null, no left element is shown
 * @param fallbackPainter optional fallback painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemImageActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null, // icon
    fallbackPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    // This is the only variant whose default shape is RECTANGLE; the vector and value variants
    // default to CIRCLE. When painter is null, no left element is built, so fallbackPainter is
    // ignored too. fallbackPainter cannot take over for a missing painter.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        painter?.let { LeftElement.Image(it, shape, fallbackPainter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with logo and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param painter optional image presented in the left part of list item.
 * If null, no left element is shown
 * @param fallbackPainter optional fallback painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemVectorActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // This follows the same rule as the image variant: a null painter means no left element, and
    // fallbackPainter alone is dropped. The only difference from the fade and primary variants is
    // which LeftElement subtype wraps the painter.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        painter?.let { LeftElement.Vector(it, shape, fallbackPainter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with circle logo with background and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param painter optional image presented in the left part of list item.
 * If null, no left element is shown
 * @param fallbackPainter optional fallback painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemVectorFadeActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Here the painter is wrapped in LeftElement.VectorFade. Apart from that, the null handling
    // and argument order match ItemVectorActionView. A null painter removes the left part
    // entirely, whatever shape or fallbackPainter is given.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        painter?.let { LeftElement.VectorFade(it, shape, fallbackPainter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with circle logo with primary and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param painter optional image presented in the left part of list item.
 * If null, no left element is shown
 * @param fallbackPainter optional fallback painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemVectorPrimaryActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Here the painter is wrapped in LeftElement.VectorPrimary. The null and argument rules are
    // the same as in ItemVectorActionView, so a change to one of these vector variants likely
    // belongs in all three.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        painter?.let { LeftElement.VectorPrimary(it, shape, fallbackPainter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with string logo and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param value optional text presented in the left part of list item.
 * If null, no left element is shown
 * @param painter optional painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemValueActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The left element appears whenever value is non-null, including an empty string, since only
    // null is checked. A painter given without a value is dropped. Unlike the fade and primary
    // value variants, no shape is taken or passed here.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        value?.let { LeftElement.Value(it, painter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with circle letter logo with background and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param value optional text presented in the left part of list item.
 * If null, no left element is shown
 * @param painter optional painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemValueFadeActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // The second argument to ValueFade is the shape and the third is the painter. This order
    // differs from the one-argument-shorter LeftElement.Value call. The left element is present
    // only for a non-null value, and then the painter is passed alongside it.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        value?.let { LeftElement.ValueFade(it, shape, painter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}

/**
 * List item with circle letter logo with primary and right action icon.
 *
 * @param title the title of list item
 * @param modifier modifier to be applied to the layout
 * @param type list item title style
 * @param value optional text presented in the left part of list item.
 * If null, no left element is shown
 * @param painter optional painter passed to the left element
 * @param showAction shows action if true, hides if false, default is true
 * @param enabled defines whether this UI element can be used
 * @param highlighted if [highlighted] item will be highlighted
 * @param singleLine if [singleLine] title is displayed in a single line
 * @param shape shape of the left icon
 * @param onClick defines action when item is clicked
 */
@Composable
public fun ItemValuePrimaryActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // This mirrors ItemValueFadeActionView, using LeftElement.ValuePrimary with the same (value,
    // shape, painter) order. A null value hides the left part, and an empty string still shows it.
    ListItem(
        ContentElement.Default(title, type, singleLine),
        modifier,
        value?.let { LeftElement.ValuePrimary(it, shape, painter) },
        if (showAction) RightElement.Action else null,
        enabled,
        highlighted,
        onClick = onClick,
    )
}
