/*
 * Provides two stateless password-form pieces: a text field with a show/hide caption, and a row
 * that marks one password rule as met or not. The caller owns the input, the visibility flag and
 * whether a rule holds. It must flip isPasswordVisible in onShowPassword for the masking and the
 * caption to change.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.form.TextInputView

/** A password field whose action shows or hides the password. */
@Composable
fun PasswordInputView(
    input: String, placeholder: String, error: String?, isPasswordVisible: Boolean, isEnabled: Boolean,
    modifier: Modifier, onValueChange: (String) -> Unit, onShowPassword: () -> Unit
) = Column(modifier.fillMaxWidth()) {
    // PasswordVisualTransformation masks the characters only while the flag is false. The Password
    // keyboard type stays the same in both cases.
    TextInputView(
        text = input,
        onTextChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = placeholder,
        error = error,
        enabled = isEnabled, singleLine = true,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    )
    // The caption names the next action: hide while the password is visible, show while it is
    // masked. It is clickable only when the field is enabled.
    Text(
        stringResource(if (isPasswordVisible) R.string.auth_password_hide else R.string.auth_password_show),
        color = YooTheme.colors.theme.tint, style = YooTheme.typography.caption1,
        modifier = Modifier
            .padding(top = YooTheme.dimens.space2XS)
            .clickable(enabled = isEnabled, onClick = onShowPassword)
    )
}

/** A rule of the password: marked as met while [isActive]. */
@Composable
fun ValidateTextView(
    value: String,
    isActive: Boolean,
    modifier: Modifier
) = Row(modifier.semantics(mergeDescendants = true) {}) {
    // The mark and the text share one colour: tint when the rule is met, ghost otherwise.
    val color = if (isActive) YooTheme.colors.theme.tint else YooTheme.colors.type.ghost
    // A check mark replaces the bullet once the rule holds. mergeDescendants on the row lets
    // accessibility services read the mark and the text as one item.
    Text(
        if (isActive) "✓" else "•",
        color = color,
        style = YooTheme.typography.caption1,
        modifier = Modifier.padding(end = YooTheme.dimens.spaceXS)
    )
    Text(value, color = color, style = YooTheme.typography.caption1)
}
