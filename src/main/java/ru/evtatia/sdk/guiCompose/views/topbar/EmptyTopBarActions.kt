package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty row content.
internal val EmptyTopBarActions: @Composable RowScope.() -> Unit = {}
