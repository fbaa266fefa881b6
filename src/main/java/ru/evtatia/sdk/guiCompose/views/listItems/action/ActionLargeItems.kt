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
 * Item Large Custom Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param leftContent custom content in left view
 * @param painter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param onClick item click action
 */
@Composable
fun ItemCustomActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftContent: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = leftContent?.let { LeftElement.Custom(leftContent, painter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Custom Image Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param painter main rounded image
 * @param secondaryPainter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemImageActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = painter?.let { LeftElement.Image(it, shape, secondaryPainter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Custom Vector Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param painter main rounded image
 * @param secondaryPainter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemVectorActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = painter?.let { LeftElement.Vector(it, shape, secondaryPainter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Custom Vector Fade Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param painter main rounded image
 * @param secondaryPainter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemVectorFadeActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = painter?.let { LeftElement.VectorFade(it, shape, secondaryPainter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Custom Vector Primary Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param painter main rounded image
 * @param secondaryPainter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemVectorPrimaryActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = painter?.let { LeftElement.VectorPrimary(it, shape, secondaryPainter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Value Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param value main image value content
 * @param painter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param onClick item click action
 */
@Composable
fun ItemValueActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = value?.let { LeftElement.Value(it, painter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Value Fade Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param value main image value content
 * @param painter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemValueFadeActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = value?.let { LeftElement.ValueFade(it, shape, painter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)

/**
 * Item Large Value Primary Action List View
 *
 * @param title primary content text
 * @param subtitle secondary content text
 * @param modifier list container modifier
 * @param type type of item
 * @param value main image value content
 * @param painter secondary action image
 * @param hasAction right action image
 * @param showTopDivider flag to show top divider
 * @param hasBottomDivider flag to show bottom divider
 * @param singleLine must be only one line
 * @param shape Shape of main rounded image
 * @param onClick item click action
 */
@Composable
fun ItemValuePrimaryActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasAction: Boolean = true,
    showTopDivider: Boolean = true,
    hasBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    data = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        singleLine = singleLine
    ),
    modifier = modifier,
    leftElement = value?.let { LeftElement.ValuePrimary(it, shape, painter) },
    rightElement = if (hasAction) RightElement.Action else null,
    showTopDivider = showTopDivider,
    hasBottomDivider = hasBottomDivider,
    onClick = onClick
)
