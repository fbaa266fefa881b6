package ru.evtatia.sdk.guiCompose.views.listItems.detail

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
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param content Контент, который будет расположен слева
 * @param painter Изображение для контента слева
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemCustomDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    content: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The title is always passed to ContentElement.Default, even when empty; whether it is then
    // hidden is left to ListItem. showTopDivider defaults to true and showBottomDivider to false,
    // so stacked items share one divider between them.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = content?.let {
            // When content is null, painter is ignored entirely: no left element is built, so an
            // image alone cannot appear without custom content. painter is passed positionally as
            // the second argument of LeftElement.Custom.
            LeftElement.Custom(
                customContent = it,
                painter
            )
        },
        elementRight = detail?.let {
            // A null detail leaves the right slot empty, while an empty string still builds
            // RightElement.Detail; only null removes it.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param painter Изображение, расположенное слева
 * @param secondaryPainter Дополнительное изображение
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemImageDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    // Same title, divider and click wiring as ItemCustomDetailView; only the left element differs.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = painter?.let {
            // The left element is created only when painter is non-null, so secondaryPainter is
            // ignored without a primary painter. This variant alone defaults shapeType to
            // RECTANGLE; the vector variants default to CIRCLE.
            LeftElement.Image(
                image = it,
                shapeType = shapeType,
                secondaryImage = secondaryPainter
            )
        },
        elementRight = detail?.let {
            // A null detail omits the right element; any non-null string, including an empty one,
            // is shown through RightElement.Detail.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param painter Изображение, расположенное слева
 * @param secondaryPainter Дополнительное изображение
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemVectorDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Identical structure to ItemImageDetailView, with the left element built as
    // LeftElement.Vector.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = painter?.let {
            // painter gates the left element; with painter null, secondaryPainter and shapeType
            // have no effect. Default shapeType is CIRCLE, unlike ItemImageDetailView.
            LeftElement.Vector(
                image = it,
                shapeType = shapeType,
                secondaryImage = secondaryPainter,
            )
        },
        elementRight = detail?.let {
            // The right slot follows the same rule: present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param painter Изображение, расположенное слева
 * @param secondaryPainter Дополнительное изображение
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemVectorFadeDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Identical structure to ItemVectorDetailView, with the left element built as
    // LeftElement.VectorFade.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = painter?.let {
            // Same gating as ItemVectorDetailView; only the LeftElement subtype differs, so the
            // three vector functions are interchangeable apart from that choice.
            LeftElement.VectorFade(
                image = it,
                shapeType = shapeType,
                secondaryImage = secondaryPainter,
            )
        },
        elementRight = detail?.let {
            // The right slot is present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param painter Изображение, расположенное слева
 * @param secondaryPainter Дополнительное изображение
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemVectorPrimaryDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Identical structure to ItemVectorDetailView, with the left element built as
    // LeftElement.VectorPrimary.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = painter?.let {
            // Same gating as the other vector variants: painter must be non-null for
            // secondaryPainter and shapeType to be used.
            LeftElement.VectorPrimary(
                image = it,
                shapeType = shapeType,
                secondaryImage = secondaryPainter,
            )
        },
        elementRight = detail?.let {
            // The right slot is present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param value Текст, расположенный слева
 * @param painter Изображение для контента слева
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemValueDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // This variant takes no shapeType; LeftElement.Value is built from text and image only.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = value?.let {
            // The left element exists only when value is non-null; painter alone is dropped, so
            // passing an image without a value text shows nothing on the left.
            LeftElement.Value(
                text = it,
                image = painter,
            )
        },
        elementRight = detail?.let {
            // The right slot is present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param value Текст, расположенный слева
 * @param painter Изображение для контента слева
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemValueFadeDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Identical structure to ItemValueDetailView, adding shapeType for LeftElement.ValueFade.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = value?.let {
            // Like ItemValueDetailView, the left slot depends on value, not on painter: with value
            // null both painter and shapeType are discarded. shapeType here defaults to CIRCLE.
            LeftElement.ValueFade(
                text = it,
                shapeType = shapeType,
                image = painter,
            )
        },
        elementRight = detail?.let {
            // The right slot is present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}

/**
 * Компонент "элемент списка" с расширенной контент областью.
 *
 * @param title Заголовок, который отображается в центре. В случае пустой строки, не отображается.
 * @param modifier Дополнительные стилизайии
 * @param type Тип заголовка, который определяет цвет текста
 * @param detail Текст, расположенный ссправа.
 * @param value Текст, расположенный слева
 * @param painter Изображение для контента слева
 * @param showTopDivider Отображение дивайдера вверху
 * @param showBottomDivider Отображение дивайдера внизу
 * @param singleLine Отображение заголовка в одну строку
 * @param shapeType Форма секции в которой отображается контент
 * @param onClick обработка нажатия на весь элемент
 */
@Composable
fun ItemValuePrimaryDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    value: String? = null,
    painter: Painter? = null,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    singleLine: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Identical structure to ItemValueFadeDetailView, with the left element built as
    // LeftElement.ValuePrimary.
    ListItem(
        title = ContentElement.Default(
            primaryText = title,
            type = type,
            singleLine = singleLine,
        ),
        modifier = modifier,
        elementLeft = value?.let {
            // As with the fade variant, value gates the whole left element; painter and shapeType
            // take effect only when value is non-null.
            LeftElement.ValuePrimary(
                text = it,
                shapeType = shapeType,
                image = painter,
            )
        },
        elementRight = detail?.let {
            // The right slot is present exactly when detail is non-null.
            RightElement.Detail(
                detail = it
            )
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        onClick = onClick
    )
}
