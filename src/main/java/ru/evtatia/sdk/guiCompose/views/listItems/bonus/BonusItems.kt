/*
 * Builds bonus-marked list rows in several left-side variants, each a thin wrapper that maps its
 * arguments onto one ListItem call. Every function passes the title, text type and bold flag into
 * ContentElement.Default and picks one LeftElement subtype from a nullable input. It sets
 * RightElement.Bonus unless showBonus is false, in which case the right slot is null. No state is
 * kept or shared, and modifier, onClick, isActive and isDivider are forwarded unchanged. Because
 * rightIcon travels only inside the left element, it is dropped whenever that element is not
 * built.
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
 * Takes the left slot as an arbitrary composable lambda rather than a painter or text, wrapping it
 * with rightIcon in LeftElement.Custom.
 */
@Composable
public fun ItemCustomBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftContent: @Composable (() -> Unit)? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The left element and rightIcon appear together or not at all. For example, leftContent =
    // null with rightIcon set gives a row with only the title and, by default, the bonus mark.
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = leftContent?.let { content ->
            LeftElement.Custom(
                content,
                rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Defaults iconShape to RECTANGLE, while the vector, vector fade, vector primary, value fade and
 * value primary variants default to CIRCLE, so switching between them changes the shape unless the
 * caller passes one.
 */
@Composable
public fun ItemImageBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    image: Painter? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = image?.let {
            // The lambda uses image by name rather than it. After the safe call, the compiler
            // smart-casts the parameter to a non-null Painter, so both forms carry the same value.
            LeftElement.Image(
                image = image,
                iconShape = iconShape,
                rightIcon = rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Same layout as the image variant, but the left slot is LeftElement.Vector and iconShape defaults
 * to CIRCLE.
 */
@Composable
public fun ItemVectorBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    icon: Painter? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = icon?.let {
            // Built only for a non-null icon; with icon null, both the vector and rightIcon are
            // absent from the row.
            LeftElement.Vector(
                icon = it,
                iconShape = iconShape,
                rightIcon = rightIcon,
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Differs from the plain vector variant only in wrapping the icon in LeftElement.VectorFade.
 */
@Composable
public fun ItemVectorFadeBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    icon: Painter? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = icon?.let {
            // A null icon skips this element entirely, so iconShape and rightIcon then have no
            // effect.
            LeftElement.VectorFade(
                icon = it,
                iconShape = iconShape,
                rightIcon = rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Differs from the plain vector variant only in wrapping the icon in LeftElement.VectorPrimary.
 */
@Composable
public fun ItemVectorPrimaryBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    icon: Painter? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = icon?.let {
            // As with the other vector variants, iconShape and rightIcon reach ListItem only
            // through this element.
            LeftElement.VectorPrimary(
                icon = it,
                iconShape = iconShape,
                rightIcon = rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Shows a text value on the left instead of a graphic. It takes no iconShape, and
 * LeftElement.Value is given only the value text and rightIcon.
 */
@Composable
public fun ItemValueBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = value?.let {
            // Only a null value skips the left element; no check is made on the string's contents.
            LeftElement.Value(
                value = it,
                rightIcon = rightIcon,
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Like the plain value variant, but it accepts an iconShape, defaulting to CIRCLE, and passes it
 * to LeftElement.ValueFade.
 */
@Composable
public fun ItemValueFadeBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = value?.let {
            // With value null, the given iconShape and rightIcon are both discarded along with
            // this element.
            LeftElement.ValueFade(
                value = it,
                iconShape = iconShape,
                rightIcon = rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Like the value fade variant, but the left slot is LeftElement.ValuePrimary.
 */
@Composable
public fun ItemValuePrimaryBonusView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    rightIcon: Painter? = null,
    showBonus: Boolean = true,
    isActive: Boolean = true,
    isDivider: Boolean = false,
    isBold: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title,
            type,
            isBold = isBold
        ),
        leftElement = value?.let {
            // Receives the non-null value, iconShape and rightIcon; the title, bonus mark and row
            // flags are set outside it in the ListItem call.
            LeftElement.ValuePrimary(
                value = it,
                iconShape = iconShape,
                rightIcon = rightIcon
            )
        },
        rightElement = if (showBonus) RightElement.Bonus else null,
        isActive = isActive,
        isDivider = isDivider,
        modifier = modifier,
        onClick = onClick,
    )
}
