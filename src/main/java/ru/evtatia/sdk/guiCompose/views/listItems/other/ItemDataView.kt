/*
 * Renders a clickable list row with a secondary-colored title on the left and, on the right, a
 * value shown as text or a progress spinner, optionally preceded by an icon. ItemDataView is the
 * public entry and forwards to ItemTextView without an icon and with wrapping value text.
 * ItemTextView measures the row after layout and stores half its width, in dp, in remembered state
 * that caps the value area. The first composition therefore runs with an effectively unbounded
 * cap, and a recomposition follows once the width is known.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

/**
 * Represents a data item in the list
 *
 * Use cases:
 * - to show key - value data
 *
 * @param title title of the item
 * @param value value of the item
 * @param modifier the way to decorate UI element inside layouts
 * @param valueColor color of value text
 * @param isProgress show progress instead of text on item
 * @param hasDivider show divider at the bottom of the item
 * @param onClick callback for action on view
 */
@Composable
fun ItemDataView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = YooTheme.colors.type.primary,
    isProgress: Boolean = false,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The painter is null and singleLine is false, so the value is end-aligned and wraps over as
    // many lines as it needs.
    ItemTextView(
        title = title,
        value = value,
        modifier = modifier,
        valueColor = valueColor,
        painter = null,
        isProgress = isProgress,
        singleLine = false,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * When valueColor is omitted, it defaults to the theme tint here but to the primary type color in
 * ItemDataView, so direct internal callers get a different default color.
 */
@Composable
internal fun ItemTextView(
    title: String,
    value: String,
    modifier: Modifier,
    valueColor: Color = YooTheme.colors.theme.tint,
    painter: Painter? = null,
    isProgress: Boolean = false,
    singleLine: Boolean = false,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Float.MAX_VALUE leaves the value Row uncapped until onGloballyPositioned reports a real
    // width.
    val textMaxWidth = remember { mutableStateOf(Float.MAX_VALUE) }
    // Dividing by density converts pixels to dp. For example, a 1080 px row at density 3.0 gives
    // 1080 * 0.5 / 3 = 180 dp as the cap.
    val density = LocalDensity.current.density
    RippleTheme(RippleType.Colored) {
        // Remembering the source keeps the ripple's interaction state across recompositions.
        val source = remember { MutableInteractionSource() }
        // clickable comes before padding, so the start padding is part of the touch and ripple
        // area. requiredHeightIn enforces the minimum height even against tighter incoming
        // constraints.
        Box(
            modifier = modifier
                .testTag("ItemTextView.root")
                .fillMaxWidth()
                .clickable(
                    interactionSource = source,
                    indication = ripple(),
                    onClick = onClick,
                )
                .padding(start = YooTheme.dimens.spaceM)
                .requiredHeightIn(min = YooTheme.dimens.listItemDefaultSize),
        ) {
            // Because onGloballyPositioned follows the padding, the width it reports excludes the
            // end padding. The Box supplies the start padding.
            Row(
                modifier = Modifier
                    .padding(
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM,
                    )
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // the value part may take at most half of the row width
                        textMaxWidth.value = it.size.width * 0.5F / density
                    }
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // As the weighted child, the title is measured after the value Row and takes
                // whatever width remains.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("ItemTextView.title")
                        .weight(1F),
                    color = YooTheme.colors.type.secondary,
                    style = YooTheme.typography.body,
                )
                // The start padding sits inside the width cap, so the value content gets the cap
                // minus spaceM.
                Row(
                    modifier = Modifier
                        .widthIn(max = Dp(textMaxWidth.value))
                        .padding(start = YooTheme.dimens.spaceM),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon shares valueColor as its tint and sits before the text or spinner.
                    if (painter != null) {
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            tint = valueColor,
                        )
                    }
                    // While progress is shown, the value text is not drawn at all. The spinner
                    // uses the theme tint regardless of valueColor.
                    if (isProgress) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .testTag("Button.progress")
                                .padding(horizontal = YooTheme.dimens.spaceS)
                                .size(YooTheme.dimens.buttonProgressSize),
                            color = YooTheme.colors.theme.tint,
                            strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth,
                        )
                    } else {
                        // When singleLine is true, textAlign is null and the text ellipsizes after
                        // one line. Otherwise it is end-aligned with an unlimited line count.
                        Text(
                            text = value,
                            modifier = Modifier
                                .testTag("ItemTextView.value"),
                            color = valueColor,
                            textAlign = TextAlign.End.takeIf { !singleLine },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                            style = YooTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // As a later Box child, the divider stacks over the Row rather than following it in a
            // column.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
