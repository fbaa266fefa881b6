/*
 * Renders a clickable list row with a title, a right-aligned value, a horizontal progress bar and
 * an optional subtitle and divider. ItemDetailProgressView wraps a plain string value in a text
 * composable and passes it to ItemProgressView as a slot. ItemProgressView reads the row and track
 * widths after layout through onGloballyPositioned and stores them as remembered state in dp. On
 * the next recomposition those widths cap the value's width and size the filled part of the bar,
 * so the final layout settles one frame after measurement.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

/**
 * Shows the value on one line in bodyMedium, ellipsized when it is wider than the row allows. All
 * other arguments pass through unchanged.
 */
@Composable
fun ItemDetailProgressView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    progress: Float = 0.0F,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {}
) {
    ItemProgressView(
        title = title,
        subtitle = subtitle,
        progress = progress,
        modifier = modifier,
        hasDivider = hasDivider,
        onClick = onClick,
        value = {
            Text(
                modifier = Modifier.testTag("ItemProgressView.value"),
                text = value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = YooTheme.typography.bodyMedium
            )
        },
    )
}

/**
 * Progress is a fraction of the track's measured width: 0.5 on a track measured at 300 dp fills
 * 150 dp.
 */
@Composable
fun ItemProgressView(
    title: String,
    modifier: Modifier,
    subtitle: String? = null,
    progress: Float = 0.0f,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {},
    value: @Composable BoxScope.() -> Unit
) {
    // Converts the pixel sizes from layout coordinates into dp. For example, a 900 px row at
    // density 3 becomes 300 dp.
    val density = LocalDensity.current.density
    // Both widths start at Float.MAX_VALUE, so the first pass leaves the value uncapped and relies
    // on Compose coercing the fill to its parent's constraints until real sizes are recorded.
    var progressWidth by remember { mutableStateOf(Float.MAX_VALUE) }
    var textMaxWidth by remember { mutableStateOf(Float.MAX_VALUE) }
    RippleTheme(rippleType = RippleType.Colored) {
        // Remembered so that the clickable keeps the same interaction state across recompositions.
        val source = remember { MutableInteractionSource() }

        Box(
            modifier = modifier
                .testTag("ItemProgressView.root")
                .fillMaxWidth()
                .clickable(interactionSource = source, indication = ripple(), onClick = onClick)
                .padding(start = YooTheme.dimens.spaceM)
                .requiredHeightIn(min = YooTheme.dimens.listItemDefaultSize)
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth()
            ) {
                // Halves the row's measured width to get the value cap. A 600 px row at density 2
                // is 300 dp, so the value may take at most 150 dp. Each layout change writes state
                // and triggers a recomposition.
                Row(
                    modifier = Modifier
                        .onGloballyPositioned {
                            // the value part may take at most half of the row width
                            textMaxWidth = it.size.width * 0.5f / density
                        },
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weight lets the title take whatever space the value box leaves. A long
                    // title therefore ellipsizes instead of pushing the value out of the row.
                    Text(
                        modifier = Modifier
                            .testTag("ItemProgressView.title")
                            .weight(1f),
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = YooTheme.typography.bodyMedium
                    )
                    // Padding is applied inside widthIn, so the spaceXS gap counts against the
                    // half-width cap.
                    Box(
                        modifier = Modifier
                            .widthIn(max = textMaxWidth.dp)
                            .padding(start = YooTheme.dimens.spaceXS),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        value()
                    }

                }
                // The full-width track uses the border colour, and its measured width in dp drives
                // the filled portion.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = YooTheme.dimens.spaceS)
                        .height(YooTheme.dimens.progressHeight)
                        .background(YooTheme.colors.background.border)
                        .onGloballyPositioned { itm ->
                            progressWidth = itm.size.width / density
                        }
                ) {
                    // The fill is drawn from the start edge, with a width of progress times the
                    // recorded track width.
                    Spacer(
                        modifier = Modifier
                            .width((progress * progressWidth).dp)
                            .height(YooTheme.dimens.progressHeight)
                            .background(YooTheme.colors.theme.tint)
                    )
                }

                // Shown only when the subtitle is non-null. An empty string still composes a
                // padded, empty Text.
                subtitle?.let {
                    Text(
                        modifier = Modifier
                            .testTag("ItemProgressView.subtitle")
                            .padding(top = YooTheme.dimens.spaceXS),
                        text = it,
                        color = YooTheme.colors.type.secondary,
                        style = YooTheme.typography.caption1,
                    )
                }
            }
            // The divider is a child of the outer Box, so it inherits the Box's start padding but
            // not the Column's padding.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
