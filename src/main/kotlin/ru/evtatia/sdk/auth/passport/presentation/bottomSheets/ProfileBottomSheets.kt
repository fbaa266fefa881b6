/*
 * Bottom sheets for profile results: a social account binding message, an e-mail or phone change
 * success, and a request to write to support. Each public sheet turns its data class into strings
 * and hands them to the shared MessageSheet, which draws a title, an optional text, one primary
 * button and any extra content below it. The caller owns the SheetState and onDismiss. The support
 * sheet also takes a notice channel, which it passes on to sendEmail.
 */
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
import ru.evtatia.sdk.auth.utils.findActivity
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * The message becomes the sheet's title and the action becomes its only button's text, so this
 * sheet has no body text.
 */
data class SocialAccountBindingBottomSheetData(val message: String, val action: String)
/**
 * email fills the body text, userHadEmail picks the title between the changed and added strings,
 * and marketingAccepted adds the offers line.
 */
data class ChangeEmailSuccessBottomSheetData(
    val email: String,
    val userHadEmail: Boolean,
    val marketingAccepted: Boolean
)
data class ChangePhoneSuccessBottomSheetData(val phone: String)
/** Why support is needed ([description]) and the close button's text ([closeText]), each optional. */
data class EmailTechnicalSupportBottomSheetData(val description: String? = null, val closeText: String? = null)

/** A sheet with a title, a text and one button that closes it. */
@Composable
private fun MessageSheet(
    state: SheetState, title: String, text: String?, action: String, onDismiss: () -> Unit,
    onAction: () -> Unit = onDismiss, more: @Composable () -> Unit = {}
) {
    // Dismissal by swipe or by a tap outside goes to onDismiss, which is also what the button
    // calls unless onAction is given.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = state) {
        Column(Modifier.fillMaxWidth().padding(YooTheme.dimens.spaceM)) {
            Text(title, style = YooTheme.typography.title3)
            // A null text leaves the body out, so the button sits right under the title.
            if (text != null) Text(
                text,
                style = YooTheme.typography.body,
                modifier = Modifier.padding(top = YooTheme.dimens.spaceM)
            )
            PrimaryButtonView(action, Modifier.fillMaxWidth().padding(top = YooTheme.dimens.spaceL), onClick = onAction)
            // Extra content goes below the primary button, as with the support sheet's close
            // button.
            more()
        }
    }
}

@Composable
fun SocialAccountBindingBottomSheet(
    data: SocialAccountBindingBottomSheetData,
    state: SheetState,
    onDismiss: () -> Unit
) =
    MessageSheet(state, data.message, null, data.action, onDismiss)

/**
 * With userHadEmail and marketingAccepted both true, the title is the changed string and the body
 * is the changed text with the email, a newline and the offers line. With marketingAccepted false,
 * the body ends after the email text.
 */
@Composable
fun ChangeEmailSuccessBottomSheet(
    data: ChangeEmailSuccessBottomSheetData,
    state: SheetState,
    onDismiss: () -> Unit
) = MessageSheet(
    state,
    stringResource(if (data.userHadEmail) R.string.auth_profile_email_changed else R.string.auth_profile_email_added),
    stringResource(R.string.auth_profile_email_changed_text, data.email) +
        if (data.marketingAccepted) "\n" + stringResource(R.string.auth_profile_email_offers) else "",
    stringResource(R.string.auth_profile_sheet_done), onDismiss
)

@Composable
fun ChangePhoneSuccessBottomSheet(
    data: ChangePhoneSuccessBottomSheetData,
    state: SheetState,
    onDismiss: () -> Unit
) = MessageSheet(
    state,
    stringResource(R.string.auth_profile_phone_changed),
    stringResource(R.string.auth_profile_phone_changed_text, data.phone),
    stringResource(R.string.auth_profile_sheet_done), onDismiss
)

/** The service asks the user to write to support ([AuthActivity]'s support e-mail). */
@Composable
fun EmailTechnicalSupportBottomSheet(
    data: EmailTechnicalSupportBottomSheetData,
    state: SheetState,
    channel: Channel<Notice>,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The support address comes from the hosting AuthActivity's config. If the context is not
    // inside an AuthActivity, or the address is null, an empty string is used.
    val email = (context.findActivity() as? AuthActivity)?.config?.supportEmail.orEmpty()
    // The primary button launches sendEmail in the remembered scope and then calls onDismiss at
    // once, without waiting for the send to finish.
    MessageSheet(
        state,
        stringResource(R.string.auth_profile_support_title),
        data.description,
        stringResource(R.string.auth_support_email),
        onDismiss,
        onAction = { scope.launch { context.sendEmail(email, channel) }; onDismiss() }
    ) {
        // The secondary button only closes the sheet. Its text falls back to the default close
        // string when closeText is null.
        FlatButtonView(
            data.closeText ?: stringResource(R.string.auth_profile_sheet_close),
            Modifier.fillMaxWidth(),
            true,
            onDismiss
        )
    }
}
