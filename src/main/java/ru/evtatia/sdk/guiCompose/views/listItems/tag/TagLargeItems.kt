/*
 * Nine composables turn flat parameter lists into a single call to ListItem, and each describes a
 * row whose middle is a ContentElement.Large built from title, subtitle, type and contentFlag. The
 * right slot is a RightElement.Tag whenever tag is non-null, and null otherwise. The left slot is
 * one LeftElement variant chosen by each function, built only when its key argument is non-null:
 * customContent, painter or value. The functions hold no state and never call one another, so they
 * can be used in any order. They differ only in which left element they build, a few defaults, and
 * the fixed settings of the inverse variant.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * Builds a row whose left side is composable content supplied by the caller. painter reaches the
 * row only through LeftElement.Custom, so when customContent is null the painter is dropped and
 * leftElements is null.
 */
@Composable
public fun ItemCustomTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    customContent: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // tag decides both whether the tag appears and what it says. tag = "New" gives a Tag labelled
    // "New" with tagFlag and tagType, while tag = null passes null and leaves tagFlag and tagType
    // without effect.
    ListItem(
        rightElements = tag?.let { RightElement.Tag(label = tag, flag = tagFlag, type = tagType) },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        leftElements = customContent?.let { LeftElement.Custom(it, painter) },
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Image variant of the row. Unlike the vector variants, its iconShape defaults to RECTANGLE rather
 * than CIRCLE.
 */
@Composable
public fun ItemImageTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    painter: Painter? = null,
    overlayPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    // The left image depends on painter alone. When painter is null the whole LeftElement.Image is
    // skipped, so overlayPainter and iconShape are ignored even if set.
    ListItem(
        leftElements = painter?.let {
            LeftElement.Image(
                painter = painter,
                iconShape = iconShape,
                overlayImage = overlayPainter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Same wiring as ItemImageTagLargeView, but the left side is a LeftElement.Vector and iconShape
 * defaults to CIRCLE.
 */
@Composable
public fun ItemVectorTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    painter: Painter? = null,
    overlayPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // painter gates the left element. With painter null, leftElements is null and overlayPainter
    // is unused.
    ListItem(
        leftElements = painter?.let {
            LeftElement.Vector(
                painter = painter,
                iconShape = iconShape,
                overlayImage = overlayPainter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Inverse-styled vector row. It has no tagFlag or isEnabled parameters: the tag flag and the
 * enabled state are fixed to true, and tagType defaults to INVERSE instead of NORMAL.
 */
@Composable
public fun ItemVectorTagLargeInverseView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    painter: Painter? = null,
    overlayPainter: Painter? = null,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.INVERSE,
    contentFlag: Boolean = false,
    indent: Dp? = null,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier is extended with spaceM padding on start, top and end, but not on
    // bottom. The padding is appended after whatever the caller supplied. isInverse is always true
    // here, and indent is forwarded as given, including null.
    ListItem(
        leftElements = painter?.let {
            LeftElement.Vector(
                painter = painter,
                iconShape = iconShape,
                overlayImage = overlayPainter
            )
        },
        rightElements = tag?.let {
            // flag is fixed to true, so every tag this variant shows has its flag set regardless
            // of the caller.
            RightElement.Tag(
                label = tag,
                flag = true,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = true,
        isSeparatedTop = isSeparated,
        modifier = modifier.padding(
            start = YooTheme.dimens.spaceM,
            top = YooTheme.dimens.spaceM,
            end = YooTheme.dimens.spaceM,
        ),
        isInverse = true,
        indent = indent,
        onClick = onClick
    )
}

/**
 * Same as the vector row, except the left side is a LeftElement.VectorFade. Every other parameter
 * is forwarded unchanged.
 */
@Composable
public fun ItemVectorFadeTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    painter: Painter? = null,
    overlayPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // With painter null the left slot is null, even when overlayPainter is set.
    ListItem(
        leftElements = painter?.let {
            LeftElement.VectorFade(
                painter = painter,
                iconShape = iconShape,
                overlayImage = overlayPainter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Vector row whose left side is a LeftElement.VectorPrimary. The wiring otherwise matches
 * ItemVectorTagLargeView, including the CIRCLE default shape.
 */
@Composable
public fun ItemVectorPrimaryTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    painter: Painter? = null,
    overlayPainter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // painter gates the left element here as well. isSeparated is forwarded as isSeparatedTop, as
    // in every function in this file.
    ListItem(
        leftElements = painter?.let {
            LeftElement.VectorPrimary(
                painter = painter,
                iconShape = iconShape,
                overlayImage = overlayPainter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * Row with a text value on the left, and this variant has no iconShape parameter. value, not
 * painter, decides whether a left element exists. value = "100" with painter = null still yields a
 * LeftElement.Value with a null icon, while value = null drops the painter entirely.
 */
@Composable
public fun ItemValueTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The painter is passed as the optional icon beside the value text.
    ListItem(
        leftElements = value?.let { LeftElement.Value(text = value, icon = painter) },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * ValueFade counterpart of ItemValueTagLargeView. It adds iconShape, defaulting to CIRCLE, which
 * goes to LeftElement.ValueFade together with the value text and the optional icon.
 */
@Composable
public fun ItemValueFadeTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // value gates the whole left element, so iconShape and painter are unused when value is null.
    ListItem(
        leftElements = value?.let {
            LeftElement.ValueFade(
                text = value,
                iconShape = iconShape,
                icon = painter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}

/**
 * ValuePrimary counterpart of the value rows. The left element is gated by value in the same way,
 * and iconShape defaults to CIRCLE.
 */
@Composable
public fun ItemValuePrimaryTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagFlag: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    isSeparated: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    contentFlag: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // When value is non-null, iconShape and painter are passed to LeftElement.ValuePrimary. The
    // right tag and the large content are built exactly as in the other value rows.
    ListItem(
        leftElements = value?.let {
            LeftElement.ValuePrimary(
                text = value,
                iconShape = iconShape,
                icon = painter
            )
        },
        rightElements = tag?.let {
            RightElement.Tag(
                label = tag,
                flag = tagFlag,
                type = tagType
            )
        },
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            contentFlag = contentFlag
        ),
        isEnabled = isEnabled,
        isSeparatedTop = isSeparated,
        modifier = modifier,
        onClick = onClick
    )
}
