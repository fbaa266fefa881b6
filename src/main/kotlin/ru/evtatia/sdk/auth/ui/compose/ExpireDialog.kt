/*
 * Builds the expiry alert. The title embeds the process's name from the ResourceMapper, for
 * example the password text for both CHANGE_PASSWORD and PASSWORD_RECOVERY.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

/** The process's time is over: [onRestart] starts it again, [onDismiss] closes the dialog. */
@Composable
fun ExpireDialog(
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    onRestart: () -> Unit,
    onDismiss: () -> Unit
) {
    // The texts are read with stringResource during composition, so they follow the current
    // configuration's locale.
    YmAlertDialog(
        title = stringResource(R.string.auth_expire_dialog_title, resourceMapper.map(processType)),
        text = stringResource(R.string.auth_expire_dialog_message),
        actionPositiveText = stringResource(R.string.auth_expire_dialog_restart),
        actionNegativeText = stringResource(R.string.auth_expire_dialog_close),
        onPositiveClick = onRestart,
        onDismissRequest = onDismiss
    )
}
