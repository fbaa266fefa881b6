/*
 * Lays out a row: HTML text that takes the remaining width, then a switch. The switch shows
 * isChecked from the caller and reports a tap through onToggle without the new value, so the
 * caller must flip its own state.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText

/** A list item with HTML text (its links open on a tap) and a switch that calls [onToggle]. */
@Composable
fun ItemSwitchHtmlView(
    isEnabled: Boolean,
    text: String,
    isChecked: Boolean,
    onToggle: () -> Unit,
    textStyle: TextStyle,
    modifier: Modifier,
) {
    Row(
        modifier.fillMaxWidth().padding(horizontal = YooTheme.dimens.spaceM, vertical = YooTheme.dimens.spaceXS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text the width the switch leaves, so long text wraps instead of
        // pushing the switch off the row.
        ClickableHtmlText(text, textStyle, Modifier.weight(1f).padding(end = YooTheme.dimens.spaceM))
        // isEnabled applies to the switch only. The links in the text stay tappable.
        Switch(
            checked = isChecked,
            onCheckedChange = { onToggle() },
            enabled = isEnabled,
            colors = SwitchDefaults.colors(checkedThumbColor = YooTheme.colors.theme.tint),
        )
    }
}
