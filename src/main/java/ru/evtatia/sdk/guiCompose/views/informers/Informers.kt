/*
 * Draws informer banners with Jetpack Compose. InformerView and InformerAlertView both hand their
 * arguments to Informer; the only difference is that the alert variant fixes the icon tint to the
 * theme's alert color. Informer draws a rounded colored block holding an optional icon beside the
 * message and, below them, an optional clickable action text, with the enabled flag greying out
 * each part. LargeInformerView is a separate flat card with a title, a tappable trailing icon, a
 * dimmed subtitle and a full-width inverse button. Every part carries a test tag so UI tests can
 * find it.
 */
package ru.evtatia.sdk.guiCompose.views.informers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonInverseView

/**
 * Alpha applied to the inverse text color for the subtitle, so it shows at about half opacity
 * against the tint background.
 */
private const val LARGE_INFORMER_SUBTITLE_ALPHA = 0.51f

/**
 * Passes every argument straight to Informer; iconColor only takes effect while enabled is true
 * and a painter is given.
 */
@Composable
fun InformerView(
    message: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    painter: Painter? = null,
    iconColor: Color = YooTheme.colors.theme.icon.symbolDefault,
    backgroundColor: Color = YooTheme.colors.background.divider,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Informer(
        message = message,
        modifier = modifier,
        action = action,
        painter = painter,
        enabled = enabled,
        iconColor = iconColor,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}

/**
 * The caller cannot pick the icon tint here: it is always the theme alert color, and it is still
 * replaced by the disable color when enabled is false.
 */
@Composable
fun InformerAlertView(
    message: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    painter: Painter? = null,
    backgroundColor: Color = YooTheme.colors.background.divider,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Informer(
        message = message,
        modifier = modifier,
        action = action,
        painter = painter,
        enabled = enabled,
        iconColor = YooTheme.colors.background.alert,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}

/**
 * Takes no modifier, so the card always fills the available width. The progress and enabled flags
 * are forwarded unchanged to the action button.
 */
@Composable
fun LargeInformerView(
    title: String,
    subtitle: String,
    action: String,
    additionalIconPainter: Painter,
    onActionClick: () -> Unit,
    onAdditionalIconClick: () -> Unit,
    isActionEnabled: Boolean = true,
    isActionProgress: Boolean = false,
) {
    // Zero elevation draws the card flat, so only the rounded shape and the tint background set it
    // apart.
    Card(
        modifier = Modifier
            .testTag("LargeInformer.root")
            .fillMaxWidth(),
        shape = RoundedCornerShape(YooTheme.dimens.radiusInformer),
        backgroundColor = YooTheme.colors.theme.tint,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = YooTheme.dimens.spaceM, vertical = YooTheme.dimens.spaceXL)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = false) lets the title use at most the width left beside the
                // icon, without stretching to fill it. A long title therefore wraps instead of
                // pushing the icon out of the row, and SpaceBetween keeps the icon at the right
                // end.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("LargeInformer.title")
                        .weight(1f, fill = false),
                    style = YooTheme.typography.title2.copy(color = YooTheme.colors.type.inverse)
                )

                // The interaction source is remembered so it stays the same across recompositions.
                // The unbounded ripple can draw past the icon's own bounds.
                val source = remember { MutableInteractionSource() }
                val indication = ripple(bounded = false)
                Icon(
                    painter = additionalIconPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("LargeInformer.additionalIcon")
                        .padding(start = YooTheme.dimens.spaceXS)
                        .clickable(interactionSource = source, indication = indication) { onAdditionalIconClick() },
                    tint = YooTheme.colors.theme.icon.symbolInverse
                )
            }

            Text(
                text = subtitle,
                modifier = Modifier
                    .testTag("LargeInformer.subtitle")
                    .padding(top = YooTheme.dimens.spaceM),
                style = YooTheme.typography.body.copy(
                    color = YooTheme.colors.type.inverse.copy(alpha = LARGE_INFORMER_SUBTITLE_ALPHA)
                )
            )

            // The button's progress indicator and enabled state come directly from
            // isActionProgress and isActionEnabled.
            PrimaryButtonInverseView(
                text = action,
                modifier = Modifier
                    .testTag("LargeInformer.action")
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.spaceM),
                isProgressVisible = isActionProgress,
                enabled = isActionEnabled,
                onClick = { onActionClick() }
            )
        }
    }
}

/**
 * The caller's modifier is applied first, then the background, then the padding. This places the
 * padding inside the colored rounded shape.
 */
@Composable
fun Informer(message: String, modifier: Modifier, action: String?, painter: Painter?, enabled: Boolean, iconColor: Color, backgroundColor: Color, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .testTag("Informer.root")
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(YooTheme.dimens.radiusInformer)
            )
            .padding(YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is drawn only when a painter is passed; without one, the message starts at
            // the left edge.
            painter?.let {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.padding(end = YooTheme.dimens.spaceM),
                    tint = when {
                        enabled -> iconColor
                        else -> YooTheme.colors.type.disable
                    }
                )
            }

            Text(
                text = message,
                modifier = Modifier.testTag("Informer.message"),
                color = when {
                    enabled -> YooTheme.colors.type.secondary
                    else -> YooTheme.colors.type.disable
                },
                style = YooTheme.typography.body
            )
        }

        // The action text appears only when action is neither null nor empty, and that check lets
        // it be passed as a non-null String. The click has no indication, so it shows no ripple.
        // When enabled is false, the text is greyed and the clickable modifier ignores taps. The
        // End alignment pushes the action to the right side of the column.
        if (!action.isNullOrEmpty()) {
            val source = remember { MutableInteractionSource() }
            Text(
                text = action,
                modifier = Modifier
                    .testTag("Informer.action")
                    .padding(top = YooTheme.dimens.spaceXS)
                    .clickable(interactionSource = source, indication = null, enabled = enabled, onClick = onClick)
                    .align(Alignment.End),
                color = when {
                    enabled -> YooTheme.colors.theme.tint
                    else -> YooTheme.colors.type.disable
                },
                style = YooTheme.typography.bodyMedium,
                textAlign = TextAlign.End
            )
        }
    }
}
