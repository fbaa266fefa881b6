/*
 * Builds the profile's confirmation dialogs on one private helper that fixes the cancel label and
 * wires confirm and dismiss. The change dialogs share one action label and differ in title and
 * text. The unbind dialog takes its title from the caller and has no body, and the bind dialog
 * fills the provider's name into its title and text.
 */
package ru.evtatia.sdk.auth.passport.presentation.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

/** The profile's questions before it acts: confirming goes on, either button closes the dialog. */
@Composable
private fun ConfirmDialog(
    title: String,
    text: String?,
    action: String,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit
) =
    YmAlertDialog(
        title = title,
        text = text,
        actionPositiveText = action,
        actionNegativeText = stringResource(R.string.auth_profile_dialog_cancel),
        onPositiveClick = onConfirmClick,
        onDismissRequest = onDismissClick
    )

@Composable
fun ChangeEmailConfirmDialog(onConfirmClick: () -> Unit, onDismissClick: () -> Unit) = ConfirmDialog(
    stringResource(R.string.auth_profile_change_email_dialog_title),
    stringResource(R.string.auth_profile_change_email_dialog_text),
    stringResource(R.string.auth_profile_change_dialog_action), onConfirmClick, onDismissClick
)

@Composable
fun ChangePhoneConfirmDialog(onConfirmClick: () -> Unit, onDismissClick: () -> Unit) = ConfirmDialog(
    stringResource(R.string.auth_profile_change_phone_dialog_title),
    stringResource(R.string.auth_profile_change_phone_dialog_text),
    stringResource(R.string.auth_profile_change_dialog_action), onConfirmClick, onDismissClick
)

@Composable
fun ChangePasswordConfirmDialog(onConfirmClick: () -> Unit, onDismissClick: () -> Unit) = ConfirmDialog(
    stringResource(R.string.auth_profile_change_password_dialog_title),
    stringResource(R.string.auth_profile_change_password_dialog_text),
    stringResource(R.string.auth_profile_change_dialog_action), onConfirmClick, onDismissClick
)

@Composable
fun UnbindSocialAccountDialog(title: String, onConfirmClick: () -> Unit, onDismissClick: () -> Unit) = ConfirmDialog(
    title, null, stringResource(R.string.auth_profile_unbind_dialog_action), onConfirmClick, onDismissClick
)

/**
 * The provider's name comes from the same mapper method the profile screen uses for its
 * social-account list.
 */
@Composable
fun OpenSocialAccountDialog(provider: OauthServiceProvider, onConfirmClick: () -> Unit, onDismissClick: () -> Unit) {
    // A new ResourceMapper is made from the composition's context each time this dialog composes,
    // only to get the provider's display name.
    val name = ResourceMapper(androidx.compose.ui.platform.LocalContext.current)
        .mapServiceProviderToStringName(provider)
    // The name is the format argument of both the title and the text resources.
    ConfirmDialog(
        stringResource(R.string.auth_profile_bind_dialog_title, name),
        stringResource(R.string.auth_profile_bind_dialog_text, name),
        stringResource(R.string.auth_profile_bind_dialog_action), onConfirmClick, onDismissClick
    )
}
