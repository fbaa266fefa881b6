/*
 * Renders a configurable list row in Compose. The row has an optional left element with a badge
 * overlay, a main content element, an optional right element and an optional divider. The public
 * ListItem sets the row height, background, padding and row click. It hands the content area to
 * Content, which measures its own width so the right element can be capped at half of it. Content
 * then picks one of three layouts: a large title with a detail value, a large title with a bonus,
 * tag or link, or a generic content-plus-right-element row. Disabled rows are dimmed to 0.3 alpha,
 * and the right element gets its own click, separate from the row click.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Unpacks a ListItemContent into the full overload. isInverse, cornerRadius and
 * onRightElementClick are not passed, so they keep their defaults: not inverse, no rounded
 * background and no separate right-element click.
 */
@Composable
public fun ListItem(content: ListItemContent, modifier: Modifier = Modifier) {
    ListItem(
        leftElement = content.leftElement,
        rightElement = content.rightElement,
        hasDivider = content.hasDivider,
        contentElement = content.contentElement,
        modifier = modifier,
        enabled = content.enabled,
        onClick = content.onClick,
    )
}

@Composable
public fun ListItem(
    contentElement: ContentElement,
    modifier: Modifier = Modifier,
    leftElement: LeftElement? = null,
    rightElement: RightElement? = null,
    enabled: Boolean = true,
    hasDivider: Boolean = false,
    isInverse: Boolean = false,
    cornerRadius: Dp? = null,
    onClick: (() -> Unit)? = null,
    onRightElementClick: (() -> Unit)? = null,

    ) {
    // Large content changes the minimum row height, the vertical padding around the left element
    // and the layout branch chosen in Content.
    val isLargeElement = contentElement is ContentElement.Large
    // Only inverse rows get the tinted background. Otherwise the background is transparent, and
    // the shape stays RectangleShape, so cornerRadius is ignored when isInverse is false.
    val background = if (isInverse) YooTheme.colors.theme.tint else Color.Transparent
    val backgroundShape = if (isInverse) RoundedCornerShape(
        cornerRadius ?: YooTheme.dimens.radiusM
    ) else RectangleShape

    // Wraps the row so the ripple() indication used by the row click below takes the colored
    // ripple type.
    RippleTheme(
        rippleType = RippleType.Colored,
    ) {
        // The row is clickable only when enabled is true and onClick is non-null, so a row without
        // a handler shows no ripple. The start padding is applied after background, so the tint
        // fills the whole row while the children are inset by spaceM.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier
                .testTag("ListItem.root")
                .fillMaxWidth()
                .clickable(
                    indication = ripple(),
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { onClick?.invoke() },
                    enabled = enabled && onClick != null
                )
                .background(
                    color = background,
                    shape = backgroundShape
                )
                .padding(
                    start = YooTheme.dimens.spaceM,
                ).requiredHeightIn(
                    min = if (isLargeElement) YooTheme.dimens.listItemLargeSize else YooTheme.dimens.listItemDefaultSize
                ),
        ) {
            // The left element is top-aligned with vertical padding of spaceM for large content
            // and spaceXS otherwise. This keeps it at the top of tall rows instead of centered.
            if (leftElement != null) {
                Box(
                    modifier = Modifier
                        .padding(
                            top = if (isLargeElement) YooTheme.dimens.spaceM else YooTheme.dimens.spaceXS,
                            bottom = if (isLargeElement) YooTheme.dimens.spaceM else YooTheme.dimens.spaceXS,
                            end = YooTheme.dimens.spaceM,
                        )
                        .align(Alignment.Top),
                    contentAlignment = Alignment.TopStart,
                ) {
                    View(
                        element = leftElement,
                        enabled = enabled,
                        isInverse = isInverse,
                    )

                    // The optional badge is drawn after the left element in the same Box, so it
                    // sits on top of it, pinned to the bottom-end corner as a circular image of
                    // avatarBadgeSize.
                    val painter = leftElement.badgePainter
                    if (painter != null) {
                        Image(
                            painter = painter,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(YooTheme.dimens.avatarBadgeSize)
                                .align(Alignment.BottomEnd)
                        )
                    }
                }
            }

            // Repeats the row's minimum height so the content area fills the same height as the
            // row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(
                        min = if (isLargeElement) YooTheme.dimens.listItemLargeSize else YooTheme.dimens.listItemDefaultSize
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                Content(
                    contentElement = contentElement,
                    rightElement = rightElement,
                    enabled = enabled,
                    isInverse = isInverse,
                    onRightElementClick = onRightElementClick
                )
                // The divider is composed after Content inside the same Box, so it is layered
                // above the content rather than placed below it in a column.
                if (hasDivider) {
                    ListItemDivider()
                }
            }
        }
    }
}

/**
 * Lays out the main content and right element. The right element is never allowed wider than half
 * of this row once the row has been measured.
 */
@Composable
private fun BoxScope.Content(
    contentElement: ContentElement,
    rightElement: RightElement? = null,
    enabled: Boolean,
    isInverse: Boolean = false,
    onRightElementClick: (() -> Unit)? = null
) {
    val isLargeElement = contentElement is ContentElement.Large
    // Starts at Float.MAX_VALUE, so the first composition has no effective width cap. The cap
    // applies only after the row is positioned and this state changes, which triggers
    // recomposition.
    var maxWidth by remember { mutableFloatStateOf(Float.MAX_VALUE) }
    // Density is read here so pixel widths from layout can be turned back into dp.
    val density = LocalDensity.current.density

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(
                top = if (isLargeElement) YooTheme.dimens.spaceM else 0.dp,
                end = YooTheme.dimens.spaceM,
                bottom = if (isLargeElement) YooTheme.dimens.spaceM else 0.dp
            )
            .fillMaxWidth()
            .onGloballyPositioned {
                // The right element may take at most half of the row width
                maxWidth = it.size.width * .5f / density
            }
            .align(Alignment.Center)
    ) {
        // Branch order matters. Large content with a Detail uses the two-row detail layout, and
        // large content with a Bonus, Tag or Link uses the text layout. Any other case, including
        // large content with no right element or another right-element type, falls through to the
        // generic row.
        when {
            isLargeElement && rightElement is RightElement.Detail -> LargeDetailContent(
                largeContentElement = contentElement,
                detail = rightElement,
                enabled = enabled,
                modifier = Modifier
                    .widthIn(max = maxWidth.dp)
                    .padding(start = YooTheme.dimens.spaceXS),
            )

            isLargeElement && (rightElement is RightElement.Bonus || rightElement is RightElement.Tag || rightElement is RightElement.Link) -> LargeTextContent(
                largeContentElement = contentElement,
                element = rightElement,
                enabled = enabled,
                modifier = Modifier
                    .widthIn(max = maxWidth.dp)
                    .padding(start = YooTheme.dimens.spaceXS),
                isInverse = isInverse,
                onRightElementClick = onRightElementClick
            )

            else -> {
                // In the generic layout the content takes all the width left over by weight(1f)
                // and is dimmed to 0.3 alpha when disabled.
                val stateModifier = Modifier.alpha(alpha = if (enabled) 1f else 0.3f)
                View(
                    element = contentElement,
                    modifier = Modifier
                        .weight(1f)
                        .then(stateModifier)
                )
                if (rightElement != null) {
                    // A right-element click is attached only when a callback exists and the row is
                    // enabled. A Tag also needs its own enabled flag to be true. The click has no
                    // indication, so tapping the right element shows no ripple.
                    val clickModifier = if (onRightElementClick != null && enabled) {
                        when (rightElement) {
                            is RightElement.Tag -> {
                                if (rightElement.enabled)
                                    Modifier.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            onRightElementClick()
                                        },
                                    )
                                else
                                    Modifier
                            }
                            else -> {
                                Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        onRightElementClick()
                                    },
                                )
                            }
                        }
                    } else Modifier
                    // The right element keeps its intrinsic width up to the half-row cap, with
                    // spaceXS of start spacing, and is top-aligned within the row.
                    View(
                        element = rightElement,
                        modifier = Modifier
                            .then(clickModifier)
                            .widthIn(max = maxWidth.dp)
                            .padding(start = YooTheme.dimens.spaceXS)
                            .align(Alignment.Top)
                            .testTag("ListItem.rightElement"),
                        enabled = enabled,
                    )
                }
            }
        }
    }
}

/**
 * Two-row layout for large content with a detail value. Title and value share the first row, and
 * subtitle and the optional subvalue share the second. The caller's modifier carries the
 * half-width cap and start padding and is applied to both value texts.
 */
@Composable
private fun RowScope.LargeDetailContent(
    largeContentElement: ContentElement.Large,
    detail: RightElement.Detail,
    modifier: Modifier,
    enabled: Boolean,
) {
    // The whole column is dimmed when disabled. The title and subtitle are passed enabled = true,
    // so this alpha is what gives them their disabled look.
    Column(
        modifier = Modifier
            .weight(1f)
            .alpha(alpha = if (enabled) 1f else 0.3f),
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // The title takes the remaining width, leaving the detail value at its own width up to
            // the cap.
            ListItemTitleText(
                text = largeContentElement.title,
                type = largeContentElement.titleType,
                modifier = Modifier
                    .weight(1f),
                enabled = true,
                htmlTextEnabled = largeContentElement.htmlTextEnabled
            )

            ListItemTitleText(
                text = detail.value,
                modifier = modifier,
                htmlTextEnabled = largeContentElement.htmlTextEnabled
            )
        }

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            ListItemSubtitleText(
                modifier = Modifier
                    .weight(1f),
                text = largeContentElement.subtitle,
                enabled = true,
                htmlTextEnabled = largeContentElement.htmlTextEnabled
            )

            // The second row shows only the subtitle when the detail has no subvalue. The test tag
            // for the right element is set on the subvalue, not on the value.
            if (detail.subvalue != null) {
                ListItemSubtitleText(
                    text = detail.subvalue,
                    modifier = modifier.testTag("ListItem.rightElement"),
                    htmlTextEnabled = largeContentElement.htmlTextEnabled
                )
            }
        }
    }
}

/**
 * Large layout for a Bonus, Tag or Link. The right element sits beside the title on the first row,
 * and the subtitle spans the full width below it. In inverse mode both texts use the inverse type
 * color; otherwise null is passed for color.
 */
@Composable
private fun RowScope.LargeTextContent(
    largeContentElement: ContentElement.Large,
    element: RightElement?,
    modifier: Modifier,
    enabled: Boolean,
    isInverse: Boolean = false,
    onRightElementClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .alpha(alpha = if (enabled) 1f else 0.3f),
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // The title takes the remaining width via weight(1f), so the right element beside it
            // is limited only by the caller's width cap.
            ListItemTitleText(
                text = largeContentElement.title,
                type = largeContentElement.titleType,
                color = if (isInverse) YooTheme.colors.type.inverse else null,
                modifier = Modifier
                    .weight(1f),
                enabled = true,
                htmlTextEnabled = largeContentElement.htmlTextEnabled
            )
            // Applies the same click rules as the generic layout: a callback is required, the row
            // must be enabled, and a Tag must be enabled itself.
            if (element != null) {
                val clickModifier = if (onRightElementClick != null && enabled) {
                    when (element) {
                        is RightElement.Tag -> {
                            if (element.enabled)
                                Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        onRightElementClick()
                                    },
                                )
                            else
                                Modifier
                        }
                        else -> {
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onRightElementClick()
                                },
                            )
                        }
                    }
                } else Modifier
                // Here the caller's capped modifier is the base and the click modifier is chained
                // after it.
                View(
                    element = element,
                    modifier = modifier
                        .then(clickModifier)
                        .testTag("ListItem.rightElement"),
                    enabled = enabled
                )
            }
        }

        // The subtitle takes the full column width, because no right element shares its row.
        ListItemSubtitleText(
            modifier = Modifier
                .fillMaxWidth(),
            text = largeContentElement.subtitle,
            color = if (isInverse) YooTheme.colors.type.inverse else null,
            enabled = true,
            htmlTextEnabled = largeContentElement.htmlTextEnabled
        )
    }
}
