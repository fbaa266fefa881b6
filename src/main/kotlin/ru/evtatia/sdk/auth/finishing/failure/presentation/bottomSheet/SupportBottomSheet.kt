/*
 * Shows support's contacts in a modal bottom sheet: a title, a row with the phone number and a row
 * for e-mail. Each row reports its click through a callback. The caller owns sheetState and must
 * hide the sheet when onDismiss fires.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDataView

/** Support's contacts: calling [phone] or writing an e-mail. */
@Composable
fun SupportBottomSheet(
    phone: String,
    sheetState: SheetState,
    onSendEmail: () -> Unit,
    onCallPhone: () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(bottom = YooTheme.dimens.spaceL)) {
            Text(stringResource(R.string.auth_support_title), style = YooTheme.typography.title3,
                modifier = Modifier.padding(YooTheme.dimens.spaceM))
            // The call row shows phone as its value and draws a divider below it.
            ItemDataView(stringResource(R.string.auth_support_call), phone, onClick = onCallPhone, hasDivider = true)
            // The e-mail row is passed an empty value, so no address is shown; what happens on
            // click is left to onSendEmail.
            ItemDataView(stringResource(R.string.auth_support_email), "", onClick = onSendEmail)
        }
    }
}
