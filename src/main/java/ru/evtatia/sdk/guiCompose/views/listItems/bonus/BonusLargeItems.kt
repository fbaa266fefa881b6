/*
 * Builds large two-line list rows that can carry a bonus marker at the end, as thin wrappers over
 * the shared ListItem builder. Every function passes title, subtitle, title color and the
 * secondary-text flag into ContentElement.Large unchanged, and differs from the others only in
 * which LeftElement variant it builds for the start slot. That start element exists only when the
 * function's left input (a composable lambda, a painter or a text) is non-null; otherwise
 * startIcon is null and trailingIconLeft is dropped with it. The end slot is RightElement.Bonus
 * while hasBonus keeps its default of true, and divider, clickability and onClick are forwarded as
 * given.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.bonus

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
 * Таблица вариантов использования компонента
 *
 * Left icon       -> Shape
 * -------------------------------
 * Vector          -> circle
 * Vector Primary  -> circle
 * Vector Fade     -> circle
 * Image           -> rectangle
 * -------------------------------
 * */
@Composable
fun ItemCustomBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    contentLeft: @Composable (() -> Unit)? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The title area is built the same way in every function here, so any change to how
    // ContentElement.Large is filled must be repeated in each one to keep the rows alike.
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = contentLeft?.let {
            // Custom gets the caller's composable as is, with no shape argument, so any clipping
            // to a circle or rectangle is left to the content passed in. When contentLeft is null,
            // let is skipped and trailingIconLeft has no effect.
            LeftElement.Custom(
                content = it,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Puts a painter into the start slot as LeftElement.Image; shapeType defaults to RECTANGLE here,
 * matching the table above, while the vector, fade and primary variants below default to CIRCLE.
 */
@Composable
fun ItemImageBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    iconLeft: Painter? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = iconLeft?.let {
            // Example: iconLeft = null with trailingIconLeft set gives startIcon = null, so
            // neither the image nor the trailing painter is passed to ListItem.
            LeftElement.Image(
                icon = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Same row as the image variant, but the painter goes into LeftElement.Vector with a CIRCLE
 * default, so a caller wanting a rectangular vector must pass shapeType explicitly.
 */
@Composable
fun ItemVectorBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    iconLeft: Painter? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = iconLeft?.let {
            // Shape and trailing icon travel inside the same Vector element as the painter, so
            // both are lost together when iconLeft is null.
            LeftElement.Vector(
                icon = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Has the same parameters and defaults as ItemVectorBonusLargeView and differs only in building
 * LeftElement.VectorFade, so switching between the two needs no other argument changes.
 */
@Composable
fun ItemVectorFadeBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    iconLeft: Painter? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = iconLeft?.let {
            LeftElement.VectorFade(
                icon = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )

}

/**
 * Has the same parameters and defaults as the vector and fade variants; only the start element
 * type, VectorPrimary, differs.
 */
@Composable
fun ItemVectorPrimaryBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    iconLeft: Painter? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = iconLeft?.let {
            LeftElement.VectorPrimary(
                icon = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Takes text instead of a painter for the start slot; LeftElement.Value is built without a shape
 * argument, so unlike the fade and primary value variants this function has no shapeType
 * parameter.
 */
@Composable
fun ItemValueBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    textLeft: String? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = textLeft?.let {
            // An empty string is still non-null, so textLeft = "" creates a Value element; only
            // null leaves the start slot empty.
            LeftElement.Value(
                value = it,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Text-based counterpart of the fade vector row: shapeType, defaulting to CIRCLE, is forwarded as
 * the element's type.
 */
@Composable
fun ItemValueFadeBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    textLeft: String? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = textLeft?.let {
            // As in the other variants, shapeType and trailingIconLeft are used only when textLeft
            // is non-null.
            LeftElement.ValueFade(
                value = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}

/**
 * Differs from ItemValueFadeBonusLargeView only in building LeftElement.ValuePrimary; parameters
 * and defaults match.
 */
@Composable
fun ItemValuePrimaryBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColorType: TextType = TextType.PRIMARY,
    textLeft: String? = null,
    trailingIconLeft: Painter? = null,
    hasBonus: Boolean = true,
    hasDivider: Boolean = true,
    isClickable: Boolean = false,
    isSecondaryTextUriType: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // Passing hasBonus = false makes endIcon null here as in every function above, so the row has
    // no end element at all rather than a hidden bonus marker.
    ListItem(
        start = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleColorType = titleColorType,
            isSecondaryTextUriType = isSecondaryTextUriType
        ),
        modifier = modifier,
        startIcon = textLeft?.let {
            LeftElement.ValuePrimary(
                value = it,
                type = shapeType,
                trailingIcon = trailingIconLeft
            )
        },
        endIcon = if (hasBonus) RightElement.Bonus else null,
        hasDivider = hasDivider,
        isClickable = isClickable,
        onClick = onClick
    )
}
