package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * CustomLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param leftContent left custom content [Composable]
 * @param iconPainter leading icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param onClick click callback
 */
@Composable
fun ItemCustomLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    leftContent: (@Composable () -> Unit)? = null,
    iconPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = leftContent?.let { LeftElement.Custom(leftContent, iconPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * ImageLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param iconPainter leading icon
 * @param backgroundPainter secondary background icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemImageLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    iconPainter: Painter? = null,
    backgroundPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = iconPainter?.let { LeftElement.Image(it, shapeType, backgroundPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * VectorLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param iconPainter leading icon
 * @param backgroundPainter secondary background icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemVectorLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    iconPainter: Painter? = null,
    backgroundPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = iconPainter?.let { LeftElement.Vector(it, shapeType, backgroundPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * VectorFadeLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param iconPainter leading icon
 * @param backgroundPainter secondary background icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemVectorFadeLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    iconPainter: Painter? = null,
    backgroundPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = iconPainter?.let { LeftElement.VectorFade(it, shapeType, backgroundPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * VectorPrimaryLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param iconPainter leading icon
 * @param backgroundPainter secondary background icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemVectorPrimaryLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    iconPainter: Painter? = null,
    backgroundPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = iconPainter?.let { LeftElement.VectorPrimary(it, shapeType, backgroundPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * ValueLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param valueText left value text
 * @param iconPainter value icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param onClick click callback
 */
@Composable
fun ItemValueLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    iconPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = valueText?.let { LeftElement.Value(it, iconPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * ValueFadeLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param valueText left value text
 * @param iconPainter value icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemValueFadeLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    iconPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = valueText?.let { LeftElement.ValueFade(it, shapeType, iconPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)

/**
 * ValuePrimaryLinkView list item component
 *
 * @param title list item title
 * @param modifier [Modifier]
 * @param type text style
 * @param linkText right link text
 * @param linkColor right link color
 * @param valueText left value text
 * @param iconPainter value icon
 * @param isEnabled item enable view
 * @param isSelected item selected view
 * @param isEmphasized item emphasized view
 * @param shapeType background figure: CIRCLE or RECTANGLE
 * @param onClick click callback
 */
@Composable
fun ItemValuePrimaryLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    iconPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isEmphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Default(title, type, isEmphasized),
    modifier = modifier,
    leftElement = valueText?.let { LeftElement.ValuePrimary(it, shapeType, iconPainter) },
    rightElement = linkText?.let { RightElement.Link(linkText, linkColor) },
    isEnabled = isEnabled,
    isSelected = isSelected,
    onClick = onClick
)
