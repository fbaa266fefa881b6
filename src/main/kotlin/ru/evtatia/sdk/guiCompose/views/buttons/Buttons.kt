/*
 * Provides the kit's buttons as thin public wrappers over two private builders. One makes flat
 * text buttons in a given colour, the other filled primary buttons with a progress state. The
 * public functions only choose colours: tint or alert for flat buttons, and tint on white or white
 * on tint for primary ones. Both builders use the theme's disable colour for the disabled state.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun FlatButtonView(text: String, modifier: Modifier, isActive: Boolean, onClick: () -> Unit) =
    FlatButton(text, modifier, isActive, YooTheme.colors.theme.tint, onClick)

@Composable
fun FlatAlertButtonView(text: String, modifier: Modifier, isActive: Boolean, onClick: () -> Unit) =
    FlatButton(text, modifier, isActive, YooTheme.colors.background.alert, onClick)

/**
 * The defaults make a ready, enabled button, so only the text and onClick are needed.
 */
@Composable
fun PrimaryButtonView(
    text: String,
    modifier: Modifier = Modifier,
    inProgress: Boolean = false,
    enable: Boolean = true,
    onClick: () -> Unit,
) = PrimaryButton(text, modifier, inProgress, enable, YooTheme.colors.theme.tint, YooTheme.colors.type.inverse, onClick)

/**
 * Swaps the primary colours to a white background with tint content. The spinner takes the tint
 * too.
 */
@Composable
fun PrimaryButtonInverseView(
    text: String,
    modifier: Modifier,
    isProgressVisible: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) = PrimaryButton(
    text,
    modifier,
    isProgressVisible,
    enabled,
    YooTheme.colors.type.inverse,
    YooTheme.colors.theme.tint,
    onClick
)

@Composable
private fun FlatButton(text: String, modifier: Modifier, isActive: Boolean, color: Color, onClick: () -> Unit) {
    // isActive both disables the click and greys the text. The text colour is set here, so the
    // grey is the theme's disable colour.
    TextButton(onClick = onClick, modifier = modifier, enabled = isActive) {
        Text(
            text,
            color = if (isActive) color else YooTheme.colors.type.disable,
            style = YooTheme.typography.bodyMedium
        )
    }
}

/** While in progress the button shows a spinner instead of its text and ignores clicks. */
@Composable
private fun PrimaryButton(
    text: String,
    modifier: Modifier,
    inProgress: Boolean,
    enabled: Boolean,
    background: Color,
    content: Color,
    onClick: () -> Unit,
) {
    // While in progress, clicks are dropped but the button stays enabled and keeps its colours.
    // enabled = false instead greys it with the divider and disable colours.
    Button(
        onClick = { if (!inProgress) onClick() },
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(YooTheme.dimens.radiusS),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = background,
            contentColor = content,
            disabledBackgroundColor = YooTheme.colors.background.divider,
            disabledContentColor = YooTheme.colors.type.disable,
        ),
    ) {
        // The spinner takes the content colour so it matches the text it replaces. The test tag
        // lets UI tests find it.
        if (inProgress) {
            CircularProgressIndicator(
                modifier = Modifier.testTag("Button.progress").size(YooTheme.dimens.buttonProgressSize),
                color = content,
                strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth,
            )
        } else {
            Text(text, style = YooTheme.typography.bodyMedium)
        }
    }
}
