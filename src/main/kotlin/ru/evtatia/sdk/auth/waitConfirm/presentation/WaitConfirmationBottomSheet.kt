/*
 * Shows a modal sheet that tells a blocked user when they may try again. The sheet has a title, a
 * message with the time and one button, and both the button and a dismiss request call onDismiss.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

/** The user may try again at [time]. */
data class WaitConfirmationBottomSheetData(val time: OffsetDateTime)

/**
 * Visibility is owned by the caller: the sheet stays while this is composed, so onDismiss must
 * stop composing it or hide the sheetState.
 */
@Composable
fun WaitConfirmationBottomSheet(data: WaitConfirmationBottomSheetData, sheetState: SheetState, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(YooTheme.dimens.spaceM)) {
            // The instant is converted to the device's time zone and shown as 24-hour HH:mm. For
            // example, 10:05 at offset +00:00 shows as 13:05 on a device at UTC+3. The date is
            // dropped.
            val time = data.time.atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm"))
            Text(stringResource(R.string.auth_wait_confirmation_title), style = YooTheme.typography.title3)
            Text(stringResource(R.string.auth_wait_confirmation_message, time), style = YooTheme.typography.body,
                modifier = Modifier.padding(vertical = YooTheme.dimens.spaceM))
            // The only button does the same as dismissing.
            PrimaryButtonView(
                stringResource(R.string.auth_wait_confirmation_action),
                Modifier.fillMaxWidth(),
                onClick = onDismiss
            )
        }
    }
}
