/*
 * Builds large two-line list rows that carry an optional detail text block on the right, with one
 * public composable for each kind of left slot. Each function maps its arguments onto three slot
 * descriptions: a ContentElement.Large for title and subtitle, an optional LeftElement and an
 * optional RightElement.Detail. It then hands them, with modifier, enabled, loading and onClick,
 * to ListItem, which does all the drawing. A slot is built only when the argument it keys on is
 * non-null; otherwise null is passed and the slot is left out. No state is kept between calls.
 */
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
 * The left slot appears only when leftContent is given. A painter passed without leftContent is
 * dropped along with the slot, because it is carried only inside LeftElement.Custom.
 */
@Composable
public fun ItemCustomDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    leftContent: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = leftContent?.let { LeftElement.Custom(content = it, painter = painter) }
    // detailTitle gates the right slot. With detailTitle = null and detailSubtitle = "2 items",
    // right stays null and the subtitle is never shown. Inside let, detailTitle is smart-cast to
    // String, so it is the same value as it.
    val right = detailTitle?.let { RightElement.Detail(detailTitle, detailSubtitle) }
    // Only onClick is passed by name. The other arguments go by position, so they rely on
    // ListItem's leading parameters staying in the order content, modifier, left, right, enabled,
    // loading.
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * The shape defaults to RECTANGLE here, unlike the vector and value-fade variants, which default
 * to CIRCLE.
 */
@Composable
public fun ItemImageDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    // painter keys the left slot, so a secondaryPainter given while painter is null is discarded
    // along with it.
    val left = painter?.let { LeftElement.Image(it, shapeType, secondaryPainter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * Uses the same slot rules as the image variant, but wraps the painters in LeftElement.Vector and
 * defaults the shape to CIRCLE.
 */
@Composable
public fun ItemVectorDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = painter?.let { LeftElement.Vector(it, shapeType, secondaryPainter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * Takes the same parameters and defaults as ItemVectorDetailLargeView, with the left slot keyed on
 * painter.
 */
@Composable
public fun ItemVectorFadeDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = painter?.let { LeftElement.Vector(it, shapeType, secondaryPainter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * The left slot uses LeftElement.VectorPrimary, keyed on painter, with the same CIRCLE default
 * shape.
 */
@Composable
public fun ItemVectorPrimaryDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = painter?.let { LeftElement.VectorPrimary(it, shapeType, secondaryPainter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * The left slot is keyed on value, not painter, so a painter alone produces no left slot. This
 * variant takes no shape parameter, and LeftElement.Value gets only the text and the optional
 * painter.
 */
@Composable
public fun ItemValueDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = value?.let { LeftElement.Value(it, painter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * value keys the left slot. shapeType and painter reach LeftElement.ValueFade only when value is
 * non-null.
 */
@Composable
public fun ItemValueFadeDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = value?.let { LeftElement.ValueFade(it, shapeType, painter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}

/**
 * The left slot is built from a non-null value, with shapeType and painter, as in
 * ItemValueFadeDetailLargeView but in the primary value style.
 */
@Composable
public fun ItemValuePrimaryDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    detailTitle: String? = null,
    detailSubtitle: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    emphasized: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // As in every variant here, title and subtitle are required, so the content slot is always
    // built. Left and right may both be null, and ListItem then gets the content alone.
    val content = ContentElement.Large(title, subtitle, titleType, emphasized)
    val left = value?.let { LeftElement.ValuePrimary(it, shapeType, painter) }
    val right = detailTitle?.let { RightElement.Detail(it, detailSubtitle) }
    ListItem(content, modifier, left, right, enabled, loading, onClick = onClick)
}
