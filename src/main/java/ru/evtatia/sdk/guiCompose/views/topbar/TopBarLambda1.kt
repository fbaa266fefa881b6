package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty row content.
internal val TopBarLambda1: @Composable RowScope.() -> Unit = {}
