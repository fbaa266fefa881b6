package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * ListItem with just tag-element, title and content
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param titleType - TextType
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param leftContent  is composable function [androidx.compose.runtime.Composable] for leftElement
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * ------------------------
 *
 * ListItem с тэгом, заголовком
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param titleType  - TextType
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param leftContent  - функция компоузбл [androidx.compose.runtime.Composable] для leftElement
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 */
@Suppress("LongParameterList")
@Composable
fun ItemCustomTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    leftContent: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The title is always rendered. isCompact only reaches the content element, so compact mode
    // here changes the content element and is not passed to the left or right elements.
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // The left element is built only when leftContent is supplied. Passing painter alone creates
    // nothing on the left, because painter is only forwarded into LeftElement.Custom alongside the
    // custom content.
    val leftElement = leftContent?.let { LeftElement.Custom(leftContent, painter) }
    // A null tag leaves the right side empty. tagSelected and tagType are then unused, so the
    // defaults tagSelected = true and tagType = NORMAL matter only once a tag string is given. An
    // empty string is still non-null and still creates a tag element.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // Both side elements may be null, in which case the item shows only the title. onClick is
    // passed through unchanged, so a null onClick is handed to ListItem as is. By default the item
    // draws a top divider but no bottom divider.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * ListItem with just tag-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param fallbackPainter - painter, by default null, is used when side element image loads unsuccessful
 * @param iconShape, by default RECTANGLE
 * ------------------------
 *
 * ListItem с тэгом и изображением в качестве леф-эдемента
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для левого эдемента
 * @param fallbackPainter - painter, по умолчанию null, используется когда картинка для левого
 * элемента не загрузилась.
 * @param iconShape, по умолчанию RECTANGLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemImageTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    // The title is always rendered, and isCompact only affects the content element. This function
    // builds its content the same way as the other tag items, so a change here should be mirrored
    // in each of them to keep the variants consistent.
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // The left element depends solely on painter being non-null. fallbackPainter is only forwarded
    // to LeftElement.Image, so a null painter with a non-null fallbackPainter still produces no
    // left element at all.
    val leftElement = painter?.let {
        LeftElement.Image(
            painter = painter,
            iconShapeType = iconShape,
            fallbackPainter = fallbackPainter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The top divider is on and the bottom divider is off by default, matching the other tag
    // items; stacked items therefore share one divider between neighbours unless the caller
    // changes this.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * ListItem with just tag-element and vector image as lef-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param fallbackPainter - painter, by default null, is used when side element image loads unsuccessful
 * @param iconShape, by default CIRCLE
 * ------------------------
 *
 * ListItem с тэгом и векторным изображением как левый элемент
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 * @param fallbackPainter - painter, по умолчанию null, используется когда картинка для левого
 * элемента не загрузилась.
 * @param iconShape, по умолчанию CIRCLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemVectorTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // As with the image variant, a null painter means no left element, and fallbackPainter is
    // ignored in that case because it is only carried inside LeftElement.Vector.
    val leftElement = painter?.let {
        LeftElement.Vector(
            painter = painter,
            iconShapeType = iconShape,
            fallbackPainter = fallbackPainter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * ListItem with just tag-element and vector image with fadding tint as lef-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param fallbackPainter - painter, by default null, is used when side element image loads unsuccessful
 * @param iconShape, by default CIRCLE
 * ------------------------
 *
 * ListItem с тэгом, векторным изображением с фейдинг-тинтом в качестве левого элемента
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 * @param fallbackPainter - painter, по умолчанию null, используется когда картинка для левого
 * элемента не загрузилась.
 * @param iconShape, по умолчанию CIRCLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemVectorFadeTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // A null painter yields no left element; fallbackPainter takes effect only through
    // LeftElement.VectorFade and is discarded when painter is absent.
    val leftElement = painter?.let {
        LeftElement.VectorFade(
            painter = painter,
            iconShapeType = iconShape,
            fallbackPainter = fallbackPainter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * ListItem with just tag-element and vector image with primary tint as left-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param fallbackPainter - painter, by default null, is used when side element image loads unsuccessful
 * @param iconShape, by default CIRCLE
 *
 * ------------------------
 *
 * ListItem с тэгом и векторным изображением с основным тинтом в качестве левого элемента
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 * @param fallbackPainter - painter, по умолчанию null, используется когда картинка для левого
 * элемента не загрузилась.
 * @param iconShape, по умолчанию CIRCLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemVectorPrimaryTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    painter: Painter? = null,
    fallbackPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // A null painter yields no left element; fallbackPainter takes effect only through
    // LeftElement.VectorPrimary and is discarded when painter is absent.
    val leftElement = painter?.let {
        LeftElement.VectorPrimary(
            painter = painter,
            iconShapeType = iconShape,
            fallbackPainter = fallbackPainter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * ListItem with just tag-element and icon with text in circle as lef-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param value - string, left-element text
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * ------------------------
 *
 * ListItem с тэгом и иконкой с тэкстом в круге как левый элемент
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param value - строка, попадает в левый элемент
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 */
@Suppress("LongParameterList")
@Composable
fun ItemValueTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // The left element exists only when value is non-null; a painter passed without a value is
    // dropped, so the item renders with no left element even though painter was given.
    val leftElement = value?.let { LeftElement.Value(value, painter) }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}


/**
 * ListItem with just tag-element and icon with text in circle as lef-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param value - string, left-element text
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param iconShape, by default CIRCLE
 * ------------------------
 *
 * ListItem с тэгом и иконкой с тэкстом в круге как левый элемент
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param value - строка, попадает в левый элемент
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 * @param iconShape, по умолчанию CIRCLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemValueFadeTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // Only value decides whether a left element appears. painter and iconShape are carried into
    // LeftElement.ValueFade and have no effect when value is null.
    val leftElement = value?.let {
        LeftElement.ValueFade(
            value = value,
            iconShapeType = iconShape,
            painter = painter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}


/**
 * ListItem with just tag-element and icon with text in circle as lef-element
 *
 * @param title - string, main title
 * @param modifier - Modifier
 * @param value - string, left-element text
 * @param tag - string, tag text
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, by default NORMAL
 * @param isCompact, by default false, the height of content elements is reduced
 * @param painter - painter, by default null, used for leftElement and displayed in content
 * @param iconShape, by default CIRCLE
 * ------------------------
 *
 * ListItem с тэгом и иконкой с тэкстом в круге как левый элемент
 *
 * @param title - строка, основной заголовок
 * @param modifier - Modifier
 * @param value - строка, попадает в левый элемент
 * @param tag - строка, текст тэга
 * @param tagSelected - boolean
 * @param showTopDivider - boolean
 * @param showBottomDivider - boolean
 * @param onClick - callback
 * @param tagType, по умолчанию NORMAL
 * @param isCompact, по умолчанию false, выбирает уменьшает рейсхоез элементов
 * @param painter - painter, по умолчанию null, используется для контентэлемента
 * @param iconShape, по умолчанию CIRCLE
 */
@Suppress("LongParameterList")
@Composable
fun ItemValuePrimaryTagView(
    title: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagSelected: Boolean = true,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    val content = ContentElement.Default(title, titleType, isCompact = isCompact)
    // Only value decides whether a left element appears. painter and iconShape are carried into
    // LeftElement.ValuePrimary and have no effect when value is null.
    val leftElement = value?.let {
        LeftElement.ValuePrimary(
            value = value,
            iconShapeType = iconShape,
            painter = painter
        )
    }
    // A null tag means no right element, and tagSelected and tagType are ignored. Any non-null
    // string, including an empty one, produces a tag.
    val rightElement = tag?.let {
        RightElement.Tag(tag, selected = tagSelected, type = tagType)
    }
    // The divider defaults and onClick handling are the same as in the other tag items, and both
    // side elements may be null here.
    ListItem(
        content = content,
        modifier = modifier,
        leftElement = leftElement,
        rightElement = rightElement,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}
