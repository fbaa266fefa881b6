/*
 * Draws the e-mail code screen by reusing the phone's CodeScreen. The reducer's State is mapped
 * into a PhoneConfirmUiState.Content, and this screen adds an offers switch and a confirm button
 * as CodeScreen's trailing content. The switch keeps its own saved value and reports every toggle
 * through onOffersChecked. The button fires onCheckExpiration, and the reducer then checks the
 * code length and the deadline before sending anything.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.baseHost
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.phone.confirm.presentation.CodeScreen
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmUiState
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Only Content draws anything; for Init the screen returns before composing.
 */
sealed interface EmailConfirmUiState {
    object Init : EmailConfirmUiState
    /** The code as the phone's ([code]). */
    data class Content(val code: PhoneConfirmUiState.Content) : EmailConfirmUiState
}

/**
 * Wraps the shared phone content, with the e-mail as its first value. The time from the latest
 * resend takes precedence: when State.nextAvailableFrom is null, the nextAvailableFrom argument is
 * used instead.
 */
@Suppress("UNUSED_PARAMETER")
fun EmailConfirm.State.mapToUiState(resourceMapper: ResourceMapper, email: String, nextAvailableFrom: OffsetDateTime) =
    EmailConfirmUiState.Content(
        PhoneConfirmUiState.Content(email, code, codeLength, progress, this.nextAvailableFrom ?: nextAvailableFrom)
    )

/**
 * The e-mail's code (as the phone's screen), the choice to get offers and a button that sends the code once
 * complete.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun EmailConfirmScreen(
    state: EmailConfirmUiState,
    notices: ReceiveChannel<Notice>,
    offersChecked: Boolean,
    config: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    onToEmailEntered: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onOffersChecked: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onCheckExpiration: () -> Unit,
    onShowHelp: () -> Unit,
    onForgot: () -> Unit,
    onBack: () -> Unit
) {
    // Returns before composing anything for Init, so the screen stays empty until Content arrives.
    val content = (state as? EmailConfirmUiState.Content)?.code ?: return
    // Starts from offersChecked and survives recreation through rememberSaveable. After the first
    // composition the argument no longer affects the switch; only toggles change it.
    val offers = rememberSaveable { mutableStateOf(offersChecked) }
    // CodeScreen receives the switch and the button as its trailing content block.
    CodeScreen(content, notices, onBack, onRetry, onCodeChanged, onShowHelp, onToEmailEntered,
        stringResource(R.string.auth_email_confirm_change)) {
        // Disabled while a request runs, so the offers choice cannot change under a pending
        // confirm. Each toggle flips the local value first, then reports the new value.
        ItemSwitchHtmlView(
            isEnabled = !content.isProgress,
            text = stringResource(R.string.auth_password_create_offers, baseHost),
            isChecked = offers.value,
            onToggle = { offers.value = !offers.value; onOffersChecked(offers.value) },
            textStyle = YooTheme.typography.caption1.copy(color = TextColors.captionColor(YooTheme)),
            modifier = Modifier
        )
        // Enabled only when the code has exactly codeLength characters, for example 6 of 6. The
        // reducer repeats the length check, so a short code is ignored there as well.
        PrimaryButtonView(
            text = stringResource(R.string.auth_email_confirm_action),
            modifier = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceM),
            inProgress = content.isProgress,
            enable = content.code.length == content.codeLength,
            onClick = onCheckExpiration
        )
    }
}
