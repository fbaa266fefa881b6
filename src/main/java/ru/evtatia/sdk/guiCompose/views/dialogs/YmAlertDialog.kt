/*
 * Shows a modal alert dialog with an optional title, optional supporting text and up to two action
 * buttons, sized from the current screen width. Each button runs the caller's click handler and
 * then onDismissRequest, so the dialog closes after either action. SetAlertButton picks the alert
 * or plain flat button style from the matching flag.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatAlertButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView

/**
 * Inclusive bounds in dp of the screen-width range where the dialog uses the fixed theme width.
 */
private const val W360 = 360
private const val W600 = 600

/**
 * Yoo money alert dialog
 *
 * Shown for critical information that requires confirmation.
 *
 * @param modifier modifier representing the layout and appearance
 * @param title title text
 * @param text supportive text
 * @param actionPositiveText on positive action button text
 * @param actionNegativeText on negative action button text
 * @param isPositiveActionAlert Boolean, whether the positive action button should be shown in alert style
 * @param isNegativeActionAlert Boolean, whether the negative action button should be shown in the alert style
 */

@Composable
fun YmAlertDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    actionPositiveText: String? = null,
    actionNegativeText: String? = null,
    isPositiveActionAlert: Boolean = false,
    isNegativeActionAlert: Boolean = false,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    // The current screen width in dp, as an Int.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Both bounds are inclusive, so a 360 or 600 dp screen gets the fixed width. A 320 or 800 dp
    // screen gets its width multiplied by the theme proportion, for example 800 times the
    // proportion, converted to dp.
    val width: Dp = when (screenWidthDp) {
        in W360..W600 -> YooTheme.dimens.ymAlertDialogWidth
        else -> (screenWidthDp * YooTheme.dimens.ymAlertDialogWidthProportion).dp
    }

    // Taps outside the card do not dismiss the dialog, but a back press still calls
    // onDismissRequest under the default DialogProperties.
    Dialog(
        onDismissRequest,
        DialogProperties(
            dismissOnClickOutside = false
        )
    ) {
        // The caller's modifier is applied first, and the computed width, card background, rounded
        // shape and vertical padding are chained after it.
        Column(
            modifier
                .width(width)
                .background(
                    YooTheme.colors.theme.tintCard,
                    RoundedCornerShape(YooTheme.dimens.radiusDialog)
                )
                .padding(top = YooTheme.dimens.spaceL, bottom = YooTheme.dimens.spaceXS),
        ) {

            // A null or empty title is left out entirely, and so is its bottom padding.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    style = YooTheme.typography.title3,
                    modifier = Modifier
                        .testTag("YmAlertDialog.title")
                        .padding(
                            start = YooTheme.dimens.spaceXL,
                            end = YooTheme.dimens.spaceXL,
                            bottom = YooTheme.dimens.spaceXS
                        )
                )
            }

            // Like the title, null or empty supporting text adds nothing to the layout.
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    style = YooTheme.typography.body,
                    color = YooTheme.colors.type.secondary,
                    modifier = Modifier
                        .testTag("YmAlertDialog.text")
                        .padding(
                            start = YooTheme.dimens.spaceXL,
                            end = YooTheme.dimens.spaceXL,
                            bottom = YooTheme.dimens.spaceXS
                        )
                )
            }

            // Spacing with Alignment.End packs the buttons against the right edge. The negative
            // button is emitted first, so the positive one ends up rightmost.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = YooTheme.dimens.spaceXS),
                horizontalArrangement = Arrangement.spacedBy(
                    space = YooTheme.dimens.spaceXS,
                    alignment = Alignment.End
                )
            ) {
                // The negative button appears only when its label is non-empty.
                // isNegativeActionAlert and onNegativeClick have no effect otherwise.
                if (!actionNegativeText.isNullOrEmpty()) {
                    // The lambda is remembered and keyed on both callbacks, so a new one is built
                    // only when either of them changes. The caller's action always runs before
                    // dismissal.
                    val onNegativeClickCallback = remember(onNegativeClick, onDismissRequest) {
                        {
                            onNegativeClick()
                            onDismissRequest()
                        }
                    }
                    SetAlertButton(
                        actionNegativeText,
                        "YmAlertDialog.actionNegative",
                        isNegativeActionAlert,
                        onNegativeClickCallback
                    )
                }
                // Without a non-empty positive label, only the negative button or no button is
                // shown.
                if (!actionPositiveText.isNullOrEmpty()) {
                    val onPositiveClickCallback = remember(onPositiveClick, onDismissRequest) {
                        {
                            onPositiveClick()
                            onDismissRequest()
                        }
                    }
                    SetAlertButton(
                        actionPositiveText,
                        "YmAlertDialog.actionPositive",
                        isPositiveActionAlert,
                        onPositiveClickCallback
                    )
                }
            }
        }
    }
}

/**
 * Draws one dialog action, using the alert-style flat button when isAlert is true and the plain
 * flat button otherwise. In both cases the button is active and tagged with testTag for UI tests.
 */
@Composable
private fun SetAlertButton(
    text: String,
    testTag: String,
    isAlert: Boolean,
    onClick: () -> Unit
) {
    if (isAlert) FlatAlertButtonView(
        text = text,
        modifier = Modifier.testTag(testTag),
        isActive = true,
        onClick = onClick
    )
    else FlatButtonView(
        text = text,
        modifier = Modifier.testTag(testTag),
        isActive = true,
        onClick = onClick
    )
}
