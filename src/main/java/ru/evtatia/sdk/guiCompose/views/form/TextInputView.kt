/*
 * Draws a form text field made of a caption label, a BasicTextField with a placeholder laid over
 * it, a trailing action icon, an underline and a message line. The caller owns the text: the field
 * shows only the value it is given and reports edits through onTextChange. The default action also
 * clears the field through onTextChange with an empty string. Local focus state is written by the
 * field's focus callback. It decides whether the caption or the placeholder shows, whether the
 * action is available, and the underline's color and thickness. BottomMessage then renders either
 * the error or the supporting text below the underline.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Nothing changes on screen unless the caller passes each onTextChange result back in as text,
 * because the field never keeps its own copy of the value.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TextInputView(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    label: String? = null,
    error: String? = null,
    supportingText: String? = null,
    actionOptions: ActionOptions? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {

    // The requester is attached to the outer Column, so gaining focus scrolls the whole component
    // into view, underline and message included, not just the text field.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    // Starts false and changes only in the field's onFocusChanged callback below, so it tracks the
    // field's focus alone.
    var hasFocus by remember { mutableStateOf(false) }
    // Lets a transformation that shows characters for empty input still count as content. For
    // example, a mask rendering "" as "__" makes transformedText non-empty, so the caption shows
    // while text is empty. The value is recomputed only when text or visualTransformation changes.
    val transformedText = remember(text, visualTransformation) {
        visualTransformation.filter(AnnotatedString(text)).text.text
    }
    // Example: with label "Name", text "", no mask and the field unfocused, showLabel is false and
    // labelOnPlaceholder is true. The label then appears in the placeholder slot in body style,
    // and when the field gains focus it moves to the caption.
    val showLabel = label != null && (hasFocus || text.isNotEmpty() || transformedText.isNotEmpty())
    // The label stands in for the placeholder while the field is empty and unfocused
    val labelOnPlaceholder =
        label != null && !hasFocus && text.isEmpty() && transformedText.isEmpty()
    // && binds tighter than ||, so this reads as (text empty and hint set) or labelOnPlaceholder.
    // A focused, empty field with both label and hint shows the caption and the hint together.
    val showPlaceholder =
        text.isEmpty() && hint != null || labelOnPlaceholder
    // The caption is only faded, never removed, so its line keeps its height and the field does
    // not jump when the label appears.
    val animatedLabelAlpha = animateFloatAsState(
        targetValue = if (showLabel)
            1f
        else
            0f,
    )
    val textColor = if (enabled)
        YooTheme.colors.type.primary
    else
        YooTheme.colors.type.ghost

    val activeTextStyle =
        YooTheme.typography.body.copy(color = textColor)

    // The order of branches sets precedence. A disabled field with an error keeps the plain
    // divider color, while an enabled field with an error stays alert-colored even when focused.
    val dividerColor = when {
        !enabled -> YooTheme.colors.background.divider
        !error.isNullOrEmpty() -> YooTheme.colors.background.alert
        hasFocus -> YooTheme.colors.theme.tintTextInput
        else -> YooTheme.colors.background.divider
    }

    Column(
        modifier = modifier
            .testTag("TextInputView.root")
            .bringIntoViewRequester(bringIntoViewRequester),
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives this column all the width left over after the fixed-size action
            // box.
            Column(
                modifier = Modifier.weight(1f),
            ) {

                // This Text is composed even when label is null, showing an empty string at the
                // animated alpha. It turns alert-colored only for an enabled field with a
                // non-empty error.
                Text(
                    modifier = Modifier.alpha(animatedLabelAlpha.value),
                    text = label.orEmpty(),
                    color = if (!error.isNullOrEmpty() && enabled)
                        YooTheme.colors.background.alert
                    else
                        YooTheme.colors.type.ghost,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YooTheme.typography.caption1,
                )

                // The field is drawn first and the placeholder above it, so the placeholder
                // overlays the input area without taking part in text input.
                Box {

                    BasicTextField(
                        value = text,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .testTag("TextInputView.field")
                            .fillMaxWidth()
                            .onFocusChanged { focusState ->
                                hasFocus = focusState.hasFocus
                                // hasFocus is written before the caller is told, so the
                                // recomposition triggered by the change already sees the new focus
                                // value.
                                onFocusChanged(focusState.hasFocus)
                            }
                            .onFocusEvent { focusState ->
                                if (focusState.hasFocus) {
                                    // bringIntoView is a suspend call, so it runs in the
                                    // remembered composition scope. It is launched only for focus
                                    // events where the field holds focus.
                                    scope.launch {
                                        bringIntoViewRequester.bringIntoView()
                                    }
                                }
                            }
                            .padding(vertical = YooTheme.dimens.spaceXS),
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = activeTextStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        maxLines = maxLines,
                        visualTransformation = visualTransformation,
                        cursorBrush = SolidColor(YooTheme.colors.theme.tintTextInput),
                    )

                    // Both fades use the same medium-stiffness spring, so the placeholder appears
                    // and disappears at the same speed.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = showPlaceholder,
                        enter = fadeIn(
                            initialAlpha = 0f,
                            animationSpec = spring(
                                stiffness = Spring.StiffnessMedium,
                            ),
                        ),
                        exit = fadeOut(
                            targetAlpha = 0f,
                            animationSpec = spring(
                                stiffness = Spring.StiffnessMedium,
                            ),
                        ),
                    ) {
                        // The same vertical padding as the field keeps the placeholder aligned
                        // with typed text. The label wins over the hint whenever
                        // labelOnPlaceholder holds.
                        Text(
                            modifier = Modifier.padding(vertical = YooTheme.dimens.spaceXS),
                            text = if (labelOnPlaceholder)
                                label.orEmpty()
                            else
                                hint.orEmpty(),
                            color = YooTheme.colors.type.ghost,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = YooTheme.typography.body,
                        )
                    }
                }
            }

            // The box is always present at a fixed size, so the field's width stays the same
            // whether or not the icon is shown.
            Box(
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceXS,
                    )
                    .size(YooTheme.dimens.spaceXL),
            ) {
                // A disabled field never shows the action.
                if (enabled) {
                    val actionPredicate = actionOptions?.predicate
                    // The default rule needs non-empty text, focus and an editable field. A
                    // predicate supplied through actionOptions replaces this rule entirely, even
                    // for a read-only or unfocused field.
                    val actionAvailable = if (actionOptions == null || actionPredicate == null) {
                        text.isNotEmpty() && hasFocus && !readOnly
                    } else {
                        actionPredicate.invoke()
                    }
                    if (actionAvailable) {
                        RippleTheme(RippleType.Colored) {
                            // Without a custom painter, the close icon is shown, and together with
                            // the default click below it acts as a clear button.
                            val actionPainter = actionOptions?.painter ?: painterResource(
                                id = R.drawable.ic_close_m,
                            )
                            // The interaction source lives only while the icon stays composed; a
                            // new one is created each time the action becomes available again.
                            val interactionSource = remember { MutableInteractionSource() }
                            val rippleIndication = ripple(bounded = false)
                            Icon(
                                painter = actionPainter,
                                contentDescription = null,
                                modifier = Modifier
                                    .testTag("TextInputView.action")
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = rippleIndication,
                                        enabled = enabled,
                                        onClick = {
                                            if (actionOptions?.onClick != null) {
                                                // A custom onClick fully replaces clearing, so the
                                                // text is left unchanged unless the callback itself
                                                // changes it.
                                                actionOptions.onClick.invoke()
                                            } else {
                                                // Clearing only asks the caller for an empty value;
                                                // the field empties once the caller passes "" back
                                                // in as text.
                                                onTextChange("")
                                            }
                                        },
                                    ),
                                tint = YooTheme.colors.theme.tintTextInput,
                            )
                        }
                    }
                }
            }
        }

        // The container stays 2.dp tall while the line inside switches between 1.dp and 2.dp with
        // focus, so the message below does not shift.
        Box(
            modifier = Modifier.height(2.dp),
            contentAlignment = Alignment.Center,
        ) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(
                        if (!hasFocus)
                            1.dp
                        else
                            2.dp,
                    )
                    .background(dividerColor),
            )
        }

        // This renders below the underline, either the error or the supporting text, or nothing.
        BottomMessage(
            error = error,
            supportingText = supportingText,
            enabled = enabled,
        )
    }
}

/**
 * An error that is not null takes precedence over supporting text, even when it is an empty
 * string. When the field is disabled, the chosen Text is still composed with an empty string, so
 * the message's slot keeps occupying layout. With both values null, nothing is drawn.
 */
@Composable
private fun BottomMessage(
    error: String?,
    supportingText: String?,
    enabled: Boolean,
) {
    when {
        error != null -> {
            Text(
                modifier = Modifier
                    .testTag("TextInputView.error")
                    .padding(top = YooTheme.dimens.spaceXS),
                text = if (enabled) error else "",
                color = YooTheme.colors.background.alert,
                style = YooTheme.typography.caption2,
            )
        }

        supportingText != null -> {
            Text(
                modifier = Modifier
                    .padding(top = YooTheme.dimens.spaceXS),
                text = if (enabled) supportingText else "",
                color = YooTheme.colors.type.ghost,
                style = YooTheme.typography.caption2,
            )
        }
    }
}
