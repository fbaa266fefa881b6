/*
 * Draws the phone-entry screen from PhoneEnterUiState: a spinner before content, then a subtitle,
 * the country's calling code, the number field, a confirm button and a support button. The number
 * lives in the screen's saveable state, not in the view model, and leaves only through confirm.
 * The view model's state supplies only the country and whether a request is running, which
 * disables the inputs.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * PreLoad draws only a spinner; Content carries what the form needs.
 */
sealed interface PhoneEnterUiState {
    object PreLoad : PhoneEnterUiState
    data class Content(val country: CountryCallingCode?, val isProgress: Boolean) : PhoneEnterUiState
}

/**
 * Always Content, because the reducer's state has no loading phase.
 */
fun PhoneEnter.State.mapToUiState(): PhoneEnterUiState = PhoneEnterUiState.Content(country, progress)

/** The phone number with its country's calling code (chosen in the sheet when there are countries). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PhoneEnterScreen(
    state: PhoneEnterUiState,
    notificationChannel: Channel<Notice>,
    config: Config?,
    processType: ProcessType,
    oauthLinkStatus: OauthResult.OauthLinkStatus?,
    isPhoneCountryAvailable: Boolean,
    onBack: () -> Unit,
    showCountries: () -> Unit,
    confirm: (String) -> Unit,
    showEmailTechnicalSupport: () -> Unit,
    onLinkClicked: () -> Unit
) {
    // rememberSaveable keeps the typed number across recreation, such as a rotation.
    val number = rememberSaveable { mutableStateOf("") }
    AuthScaffold(stringResource(R.string.auth_phone_enter_screen_title), notificationChannel, onBack) { padding ->
        if (state !is PhoneEnterUiState.Content) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = YooTheme.colors.theme.tint)
            }
            // Leaves the scaffold's content early, so no part of the form is drawn.
            return@AuthScaffold
        }
        // Applies the scaffold's padding first, then the screen's own spacing.
        Column(Modifier.fillMaxSize().padding(padding).padding(YooTheme.dimens.spaceM)) {
            Text(
                stringResource(R.string.auth_phone_enter_subtitle),
                style = YooTheme.typography.body,
                color = TextColors.secondary()
            )
            // The code row is drawn only if the feature is on and a country is set. It ignores
            // clicks during a request.
            if (isPhoneCountryAvailable) state.country?.let {
                Text(
                    "${it.name} ${it.callingCode}",
                    style = YooTheme.typography.bodyMedium,
                    color = YooTheme.colors.theme.tint,
                    modifier = Modifier
                        .padding(top = YooTheme.dimens.spaceL)
                        .clickable(enabled = !state.isProgress, onClick = showCountries)
                )
            }
            // The raw text is kept, formatting included; PhoneEnter's logic later keeps only its
            // digits.
            TextInputView(
                text = number.value,
                onTextChange = { number.value = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceM),
                label = stringResource(R.string.auth_phone_enter_input_label),
                enabled = !state.isProgress,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true
            )
            // One digit enables the button: "+" alone stays disabled, while "+7" is enough. The
            // raw text, not just the digits, goes to confirm.
            PrimaryButtonView(
                text = stringResource(R.string.auth_phone_enter_action),
                modifier = Modifier.fillMaxWidth(),
                inProgress = state.isProgress,
                enable = number.value.any { it.isDigit() },
                onClick = { confirm(number.value) }
            )
            // The third argument enables the button, so support is off during a request.
            FlatButtonView(
                stringResource(R.string.auth_phone_enter_support),
                Modifier.fillMaxWidth(),
                !state.isProgress,
                showEmailTechnicalSupport
            )
        }
    }
}
