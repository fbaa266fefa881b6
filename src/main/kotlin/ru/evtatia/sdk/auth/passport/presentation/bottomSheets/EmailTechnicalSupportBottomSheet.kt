package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/** Support by e-mail: the sheet's close button says [closeText]. */
data class EmailTechnicalSupportBottomSheetData(val closeText: String)

@Composable
fun EmailTechnicalSupportBottomSheet(
    data: EmailTechnicalSupportBottomSheetData, modalSheetState: SheetState, notice: Channel<Notice>, dismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val email = (context as AuthActivity).config.supportEmail
    ModalBottomSheet(onDismissRequest = dismiss, sheetState = modalSheetState) {
        Column(Modifier.fillMaxWidth().padding(YooTheme.dimens.spaceM)) {
            Text(stringResource(R.string.auth_support_email_title), style = YooTheme.typography.title3)
            Text(email, style = YooTheme.typography.body, modifier = Modifier.padding(vertical = YooTheme.dimens.spaceM))
            PrimaryButtonView(stringResource(R.string.auth_support_email_write), Modifier.fillMaxWidth(),
                onClick = { scope.launch { context.sendEmail(email, notice) } })
            FlatButtonView(data.closeText, Modifier.fillMaxWidth(), true, dismiss)
        }
    }
}
