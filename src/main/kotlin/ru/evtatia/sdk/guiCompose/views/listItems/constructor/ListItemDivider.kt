/*
 * Draws a divider at the bottom start of the enclosing Box in the divider colour, so it can only
 * be called from a Box's content.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The line along the bottom of a list item. */
@Composable
fun BoxScope.ListItemDivider() {
    Divider(Modifier.align(Alignment.BottomStart), color = YooTheme.colors.background.divider)
}
