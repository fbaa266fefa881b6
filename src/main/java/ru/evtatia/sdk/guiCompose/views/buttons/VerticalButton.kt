/*
 * Draws a flat Material button that stacks an icon above a short caption, with a colored ripple
 * from RippleTheme. The function handles the disabled look itself: the icon tint and text color
 * switch to the theme's disable color, and an optional circle behind the icon switches to the
 * action ripple color. Test tags on the button and the text let UI tests find them.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Only backgroundColor has a default; leaving it null removes the circle behind the icon entirely.
 */
@Composable
fun VerticalButton(
    text: String,
    painter: Painter,
    modifier: Modifier,
    enabled: Boolean,
    textColor: Color,
    iconColor: Color,
    iconSize: Dp,
    backgroundColor: Color? = null,
    onClick: () -> Unit,
) {
    RippleTheme(rippleType = RippleType.Colored) {
        // Zero elevation, a transparent background in both states and zero content padding leave
        // the Material button with just click handling, rounded clipping and the ripple; all
        // spacing comes from the Column padding instead.
        Button(
            onClick = onClick,
            modifier = modifier
                .testTag("Button.button")
                .clip(RoundedCornerShape(YooTheme.dimens.radiusS)),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(YooTheme.dimens.spaceXS)
            ) {
                // There are three cases. Null gives no circle, a color with enabled true uses that
                // color, and a color with enabled false uses actionRipple, so a disabled button
                // never shows the caller's color.
                val background =
                    if (backgroundColor != null) {
                        if (enabled) {
                            backgroundColor
                        } else {
                            YooTheme.colors.background.actionRipple
                        }
                    } else {
                        null
                    }

                // Background is applied before padding, so the circle's diameter is iconSize plus
                // twice spaceS. For example, 24dp with 8dp spacing gives a 40dp circle; without a
                // background the icon takes just iconSize.
                val iconModifier = (background?.let {
                    Modifier
                        .background(
                            color = it,
                            shape = CircleShape
                        )
                        .padding(YooTheme.dimens.spaceS)
                } ?: Modifier)
                    .size(iconSize)
                // The icon has no content description, so the caption is the only text in the
                // button.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    tint = if (enabled) {
                        iconColor
                    } else {
                        YooTheme.colors.type.disable
                    },
                    modifier = iconModifier
                )
                Spacer(Modifier.height(YooTheme.dimens.spaceXS))
                // Disabled text uses the same disable color as the icon, so both dim together.
                Text(
                    text = text,
                    style = YooTheme.typography.caption1,
                    color = if (enabled) {
                        textColor
                    } else {
                        YooTheme.colors.type.disable
                    },
                    modifier = Modifier.testTag("Button.text"),
                )
            }
        }
    }
}
