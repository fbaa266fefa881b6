/*
 * Draws a clickable list row with a title on the left and a value over a subvalue, right-aligned,
 * on the right, plus an optional divider. After each layout the row reports its width, and half of
 * it is kept in state to cap the value column. That state change recomposes the row, so the cap
 * takes effect from the second pass. The ripple uses the colored ripple theme and is tied to a
 * remembered interaction source.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

/**
 * Clicks anywhere in the row call onClick, which does nothing by default. The divider is shown
 * only when hasDivider is true, and it is false by default.
 */
@Composable
fun ItemDetailSecondaryView(
    title: String,
    value: String,
    subvalue: String,
    modifier: Modifier = Modifier,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Starts unbounded so the first pass lays out the value column without a cap. For example, a
    // 720 px row at density 2.0 sets it to 720 * 0.5 / 2 = 180 dp.
    var textMaxWidth by remember { mutableStateOf(Float.MAX_VALUE) }
    // Pixels per dp, used to turn the measured pixel width into the dp value that widthIn needs.
    val density = LocalDensity.current.density

    RippleTheme(RippleType.Colored) {
        // Remembered so the ripple keeps its state when textMaxWidth changes and the row
        // recomposes.
        val source = remember {
            MutableInteractionSource()
        }
        // Clickable comes before padding, so the padded start edge also takes clicks and shows the
        // ripple. The minimum height is then enforced on the padded box.
        Box(
            modifier
                .testTag("ItemDetailSecondaryView.root")
                .fillMaxWidth()
                .clickable(
                    interactionSource = source,
                    indication = ripple(),
                    onClick = onClick
                )
                .padding(start = YooTheme.dimens.spaceM)
                .requiredHeightIn(min = YooTheme.dimens.listItemLargeSize)
        ) {
            // onGloballyPositioned follows the padding, so the width it reports leaves out the end
            // padding.
            Row(
                Modifier
                    .padding(
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM,
                    )
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // value column may take at most half of the row width, in dp
                        textMaxWidth = it.size.width * 0.5f / density
                    }
                    .align(Alignment.Center),
                verticalAlignment = Alignment.Top,
            ) {
                // Weight gives the title only the width left after the value column is measured,
                // so a long title wraps instead of pushing the value out.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("ItemDetailSecondaryView.title")
                        .weight(1f),
                    color = YooTheme.colors.type.secondary,
                    style = YooTheme.typography.body
                )
                Column(
                    modifier = Modifier
                        .widthIn(max = Dp(textMaxWidth))
                        .padding(start = YooTheme.dimens.spaceXS),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = value,
                        modifier = Modifier.testTag("ItemDetailSecondaryView.value"),
                        textAlign = TextAlign.End,
                        style = YooTheme.typography.bodyMedium,
                    )
                    Text(
                        text = subvalue,
                        modifier = Modifier.testTag("ItemDetailSecondaryView.subvalue"),
                        color = YooTheme.colors.type.secondary,
                        textAlign = TextAlign.End,
                        style = YooTheme.typography.caption1
                    )
                }
            }
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
