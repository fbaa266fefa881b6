/*
 * Parses HTML into an annotated string and draws it, with links underlined in the tint. fromHtml
 * turns anchor tags into links that open through the URI handler when tapped.
 */
package ru.evtatia.sdk.guiCompose.views.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** HTML text whose links open on a tap. */
@Composable
fun ClickableHtmlText(text: String, style: TextStyle, modifier: Modifier) {
    val links = TextLinkStyles(SpanStyle(color = YooTheme.colors.theme.tint, textDecoration = TextDecoration.Underline))
    Text(AnnotatedString.fromHtml(text, links), modifier, style = style)
}
