package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * A composable list cell that renders custom composable content on the left side,
 * a title in the middle, and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param content Optional composable content for the left cell.
 * @param leftPainter Optional painter passed to the left element together with [content].
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemCustomIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    content: (@Composable () -> Unit)? = null,
    leftPainter: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // All wrappers in this file build the same ContentElement and right element. They differ only
    // in how the left element is built. The right element is created only when rightIcon is
    // non-null, so tint and rightOverlay have no effect without it. Dividers default to top on and
    // bottom off, so a column of these cells gets one divider between neighbours and none after
    // the last. Setting showBottomDivider on every cell would double the lines.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = content?.let {
            // The left element exists only when content is given. A leftPainter passed without
            // content is dropped, not drawn on its own. Callers that want just an image should use
            // ItemImageIconView or one of the vector variants.
            LeftElement.Custom(it, leftPainter)
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional image on the left
 * (with an optional overlay image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param leftPainter Optional painter for the left element.
 * @param leftOverlay Optional overlay image displayed on top of [leftPainter].
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left image. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemImageIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftOverlay: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    // A null onClick is forwarded as is, so whether the cell reacts to taps is left to ListItem.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = leftPainter?.let {
            // The left element appears only when leftPainter is non-null. A leftOverlay given
            // without leftPainter is silently dropped, since there is nothing to lay it over. The
            // default shape here is RECTANGLE, unlike the vector variants, which default to
            // CIRCLE. Changing that default alters every caller that relies on it.
            LeftElement.Image(
                iconPainter = it,
                shape = shape,
                overlay = leftOverlay
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional vector image on the left
 * (with an optional overlay image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param leftPainter Optional painter for the left element.
 * @param leftOverlay Optional overlay image displayed on top of [leftPainter].
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left image. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemVectorIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftOverlay: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The right side follows the same rule as in every other wrapper here: no rightIcon means no
    // right element, whatever tint or rightOverlay say.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = leftPainter?.let {
            // leftPainter gates the left element. leftOverlay and shape take effect only when
            // leftPainter is set. The default shape is CIRCLE.
            LeftElement.Vector(
                iconPainter = it,
                shape = shape,
                overlay = leftOverlay
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional fade-styled vector image on the left
 * (with an optional overlay image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param leftPainter Optional painter for the left element.
 * @param leftOverlay Optional overlay image displayed on top of [leftPainter].
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left image. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemVectorFadeIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftOverlay: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The title, type and isMultiline settings go straight into ContentElement.Default. This
    // function applies no text handling of its own.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = leftPainter?.let {
            // This is the same gating as ItemVectorIconView, but it builds the fade-styled vector
            // element. leftOverlay without leftPainter is ignored.
            LeftElement.VectorFade(
                iconPainter = it,
                shape = shape,
                overlay = leftOverlay
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional primary-styled vector image
 * on the left (with an optional overlay image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param leftPainter Optional painter for the left element.
 * @param leftOverlay Optional overlay image displayed on top of [leftPainter].
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left image. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemVectorPrimaryIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftOverlay: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The divider flags and the modifier are passed through to ListItem without change.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = leftPainter?.let {
            // This is the same gating as ItemVectorIconView, but it builds the primary-styled
            // vector element. leftOverlay without leftPainter is ignored.
            LeftElement.VectorPrimary(
                iconPainter = it,
                shape = shape,
                overlay = leftOverlay
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional value element on the left
 * (with an optional image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param value Optional value text for the left element; no left element is shown without it.
 * @param leftPainter Optional image for the left element.
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemValueIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Title and right icon handling match the other wrappers. Only the left side, driven by value,
    // differs.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let {
            // The left element is keyed on value, not on leftPainter. A leftPainter with a null
            // value is ignored. An empty string is still non-null, so it builds a left element
            // with blank text.
            LeftElement.Value(
                text = it,
                leftImage = leftPainter
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional fade-styled value element
 * on the left (with an optional image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param value Optional value text for the left element; no left element is shown without it.
 * @param leftPainter Optional image for the left element.
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left element. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemValueFadeIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The right element is built only from rightIcon. tint defaults to Color.Unspecified, so no
    // tint colour is chosen here.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let {
            // As in ItemValueIconView, the left element is gated on value alone, and leftPainter
            // rides along only when value is present. This variant also passes shape, which
            // defaults to CIRCLE here. ItemValueIconView takes no shape parameter at all.
            LeftElement.ValueFade(
                text = it,
                shape = shape,
                leftImage = leftPainter
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * A composable list cell that renders a title with an optional primary-styled value element
 * on the left (with an optional image) and an optional icon on the right side.
 *
 * @param title Text displayed in the content area.
 * @param modifier Modifier applied to the root container.
 * @param type Defines the color scheme of the text.
 * @param value Optional value text for the left element; no left element is shown without it.
 * @param leftPainter Optional image for the left element.
 * @param rightIcon Optional icon displayed on the right side of the cell.
 * @param tint Tint applied to the right icon.
 * @param rightOverlay Optional overlay image displayed on top of the right icon.
 * @param showTopDivider Whether to show a divider above the cell.
 * @param showBottomDivider Whether to show a divider below the cell.
 * @param isMultiline Whether the title text can wrap to multiple lines.
 * @param shape Shape of the left element. See [IconShapeType].
 * @param onClick Optional click handler for the cell.
 */
@Composable
fun ItemValuePrimaryIconView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightIcon: Painter? = null,
    tint: Color = Color.Unspecified,
    rightOverlay: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The divider defaults match the rest of this file, which keeps mixed cell types consistent
    // when stacked in one list.
    ListItem(
        content = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let {
            // The rule is the same as in ItemValueFadeIconView: value decides whether a left
            // element appears, and leftPainter and shape are used only inside it. An empty value
            // still yields an element.
            LeftElement.ValuePrimary(
                text = it,
                shape = shape,
                leftImage = leftPainter
            )
        },
        rightElement = rightIcon?.let { RightElement.Icon(it, tint, rightOverlay) },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}
