package ru.evtatia.sdk.guiCompose.theme.bottomSheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the sheet in [scope], then calls [onDismissed] once it is hidden. */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetState.dismiss(scope: CoroutineScope, onDismissed: () -> Unit) {
    // invokeOnCompletion also runs when hide() is cancelled. The isVisible check calls onDismissed
    // only if the sheet really ended hidden.
    scope.launch { hide() }.invokeOnCompletion {
        if (!isVisible) onDismissed()
    }
}
