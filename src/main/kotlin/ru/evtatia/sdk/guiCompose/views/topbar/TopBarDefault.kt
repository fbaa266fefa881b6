package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** A top bar with a back button and a title, and no actions. */
@Composable
fun TopBarDefault(title: String, onBackClick: () -> Unit) {
    // Draws a flat top app bar on the card colour. It has a back arrow that calls onBackClick, the
    // title in title3 and EmptyTopBarActions as its actions. The auto-mirrored arrow flips for
    // right-to-left layouts.
    TopAppBar(
        title = { Text(title, style = YooTheme.typography.title3) },
        navigationIcon = {
            IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        },
        actions = EmptyTopBarActions,
        backgroundColor = YooTheme.colors.theme.tintCard,
        contentColor = YooTheme.colors.type.primary,
        elevation = 0.dp,
    )
}
