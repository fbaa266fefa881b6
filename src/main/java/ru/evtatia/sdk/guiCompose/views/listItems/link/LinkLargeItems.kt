/*
 * Eight composables that each build one list row with large title and subtitle text and an
 * optional link on the right; they differ only in the kind of left element they create. Each one
 * wraps title, subtitle, type and isMultiline in a ContentElement.Large. It builds its left
 * element from one nullable input and turns rightText into a RightElement.Link. It then passes
 * these, with modifier, the divider flags and onClick, to ListItem. The functions share no state,
 * so each call stands on its own.
 */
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
 * Builds a row whose left slot holds composable content supplied by the caller; painter is not
 * drawn as an image here but passed on as that element's leadingContentDescription. With the
 * defaults, the row asks for a top divider but no bottom one, uses single-line text, and colours
 * the right link with the theme's button link colour.
 */
@Composable
fun ItemCustomLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    content: @Composable (() -> Unit)? = null,
    painter: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // ContentElement.Large and modifier are passed by position as ListItem's first two arguments,
    // and the rest go by name. rightText set to null leaves the right slot null and color unused,
    // while rightText = "Edit" yields RightElement.Link(text = "Edit", color = color); every
    // function in this file repeats this right-slot rule.
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = content?.let {
            // Runs only when content is non-null; with content null, the left slot is null and
            // painter is dropped, so a painter on its own never reaches ListItem.
            LeftElement.Custom(
                content = content,
                leadingContentDescription = painter
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Same row, but the left slot shows image as an Image element cut to shapeType (a circle by
 * default), with an optional background painter behind it.
 */
@Composable
fun ItemImageLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    image: Painter? = null,
    background: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = image?.let {
            // Reached only for a non-null image, so background and shapeType have no effect
            // whenever image is null.
            LeftElement.Image(
                image = image,
                shapeType = shapeType,
                background = background
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Takes the same parameters as ItemImageLinkLargeView and maps them the same way; the only
 * difference is that the image is wrapped in LeftElement.Vector instead of LeftElement.Image.
 */
@Composable
fun ItemVectorLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    image: Painter? = null,
    background: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = image?.let {
            LeftElement.Vector(
                image = image,
                shapeType = shapeType,
                background = background
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Same signature as ItemVectorLinkLargeView, but the left element is a LeftElement.VectorFade.
 */
@Composable
fun ItemVectorFadeLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    image: Painter? = null,
    background: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = image?.let {
            LeftElement.VectorFade(
                image = image,
                shapeType = shapeType,
                background = background
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Same signature again, producing LeftElement.VectorPrimary. The four image-based views share
 * identical parameter lists, so a caller can switch style by changing only the function name.
 */
@Composable
fun ItemVectorPrimaryLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    image: Painter? = null,
    background: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = image?.let {
            // As in the other image rows, a null image removes the left element together with its
            // shape and background.
            LeftElement.VectorPrimary(
                image = image,
                shapeType = shapeType,
                background = background
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * The left slot shows the value text, and painter becomes its leadingContentDescription, as in
 * ItemCustomLinkLargeView. Unlike the Fade and Primary value rows, this one has no shapeType
 * parameter.
 */
@Composable
fun ItemValueLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    painter: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Only a null value removes the left element, and painter is discarded with it.
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = value?.let { LeftElement.Value(text = it, leadingContentDescription = painter) },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Unlike ItemValueLinkLargeView, painter is passed as the element's background rather than as a
 * content description, and a shapeType parameter (a circle by default) is added.
 */
@Composable
fun ItemValueFadeLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    painter: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = value?.let {
            // Built from value through it; when value is null, neither painter nor shapeType is
            // used.
            LeftElement.ValueFade(
                text = it,
                shapeType = shapeType,
                background = painter
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}

/**
 * Same parameters and mapping as ItemValueFadeLinkLargeView, but it produces
 * LeftElement.ValuePrimary instead.
 */
@Composable
fun ItemValuePrimaryLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    painter: Painter? = null,
    topDivider: Boolean = true,
    bottomDivider: Boolean = false,
    isMultiline: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isMultiline = isMultiline
        ),
        modifier,
        leftElement = value?.let {
            // As in the Fade variant, painter fills the background field, not a leading content
            // description.
            LeftElement.ValuePrimary(
                text = it,
                shapeType = shapeType,
                background = painter
            )
        },
        rightElement = rightText?.let { RightElement.Link(text = it, color = color) },
        topDivider = topDivider,
        bottomDivider = bottomDivider,
        onClick = onClick
    )
}
