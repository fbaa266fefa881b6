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
 * Список с текстами в 2 строки и иконками
 * В [leftContent] передаем нужную нам левую часть
 */
@Composable
fun ItemCustomIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftContent: @Composable (() -> Unit)? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftContent?.let { LeftElement.Custom(it, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftImagePainter] передаем нужный нам паинтер
 */
@Composable
fun ItemImageIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftImagePainter: Painter? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftImagePainter?.let { LeftElement.Image(it, shapeType, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftVectorPainter] передаем нужный нам паинтер
 * В [vectorShapeType] передаем нужную нам форму иконки
 */
@Composable
fun ItemVectorIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftVectorPainter: Painter? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    vectorShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftVectorPainter?.let { LeftElement.Vector(it, vectorShapeType, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftVectorFadePainter] передаем нужный нам паинтер
 * В [vectorShapeType] передаем нужную нам форму иконки
 */
@Composable
fun ItemVectorFadeIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftVectorFadePainter: Painter? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    vectorShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftVectorFadePainter?.let { LeftElement.VectorFade(it, vectorShapeType, leftSecondaryPainter) },
    right = rightIcon?.let{ RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftVectorPrimaryPainter] передаем нужный нам паинтер
 * В [vectorShapeType] передаем нужную нам форму иконки
 */
@Composable
fun ItemVectorPrimaryIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftVectorPrimaryPainter: Painter? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    vectorShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftVectorPrimaryPainter?.let { LeftElement.VectorPrimary(it, vectorShapeType, leftSecondaryPainter) },
    right = rightIcon?.let{ RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftValueString] передаем нужное нам значение
 */
@Composable
fun ItemValueIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftValueString: String? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftValueString?.let { LeftElement.Value(it, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftValueFadeString] передаем нужное нам значение
 * В [leftValueFadeShapeType] передаем нужную нам форму иконки
 */
@Composable
fun ItemValueFadeIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftValueFadeString: String? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    leftValueFadeShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftValueFadeString?.let { LeftElement.ValueFade(it, leftValueFadeShapeType, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)

/**
 * Список с текстами в 2 строки и иконками
 * В [leftValuePrimaryString] передаем нужное нам значение
 * В [leftValuePrimaryShapeType] передаем нужную нам форму иконки
 */
@Composable
fun ItemValuePrimaryIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftValuePrimaryString: String? = null,
    leftSecondaryPainter: Painter? = null,
    rightIcon: Painter? = null,
    color: Color = Color.Unspecified,
    rightSecondaryPainter: Painter? = null,
    isTopDividerVisible: Boolean = true,
    isBottomDividerVisible: Boolean = false,
    shouldFill: Boolean = false,
    leftValuePrimaryShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClickItem: (() -> Unit)? = null
) = ListItem(
    main = ContentElement.Large(title, subtitle, type, shouldFill),
    modifier = modifier,
    left = leftValuePrimaryString?.let { LeftElement.ValuePrimary(it, leftValuePrimaryShapeType, leftSecondaryPainter) },
    right = rightIcon?.let { RightElement.Icon(it, color, rightSecondaryPainter, null) },
    showTopDivider = isTopDividerVisible,
    showBottomDivider = isBottomDividerVisible,
    onClick = onClickItem
)
