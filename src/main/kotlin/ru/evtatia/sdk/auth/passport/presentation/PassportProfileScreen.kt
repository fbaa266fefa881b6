/*
 * Turns the profile state into one of three screen states and draws it: a spinner while nothing is
 * loaded, an error with a retry button, or the profile rows and the social-account list. The
 * mapper prefers a loaded profile over a load failure. The Content's inProgress flag gates the row
 * taps, so no new change or binding starts from this screen during a request.
 */
package ru.evtatia.sdk.auth.passport.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Profile
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.ui.compose.AuthScaffold
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemDataView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

sealed interface PassportProfileUiState {
    object Progress : PassportProfileUiState
    data class Error(val message: String) : PassportProfileUiState
    /** [providerNames]: each social account's name for the user. */
    data class Content(
        val profile: Profile,
        val providerNames: Map<OauthServiceProvider, String>,
        val inProgress: Boolean
    ) : PassportProfileUiState
}

/**
 * Example: profile set and loadFailure also set maps to Content; both null maps to Progress
 * whatever progress holds.
 */
@Suppress("UNUSED_PARAMETER")
fun PassportProfile.State.mapToUiState(
    resourceMapper: ResourceMapper,
    resultData: ResultData
): PassportProfileUiState = when {
    // Names are built for every provider value, so the lookup by getValue in the list below finds
    // each available provider.
    profile != null -> PassportProfileUiState.Content(profile,
        OauthServiceProvider.values().associateWith { resourceMapper.mapServiceProviderToStringName(it) }, progress)
    // The failure becomes user text through the resource mapper.
    loadFailure != null -> PassportProfileUiState.Error(resourceMapper.map(loadFailure))
    else -> PassportProfileUiState.Progress
}

@Composable
fun PassportProfileScreen(
    uiState: PassportProfileUiState,
    channel: Channel<Notice>,
    availableSocialAccounts: List<OauthServiceProvider>,
    onChangeEmail: () -> Unit,
    onChangePhone: () -> Unit,
    onChangeName: () -> Unit,
    onChangePassword: () -> Unit,
    onBack: () -> Unit,
    onAccountClick: (OauthServiceProvider, Boolean) -> Unit,
    onRetryClick: () -> Unit
) {
    // The column scrolls, so a long social-account list stays reachable.
    AuthScaffold(stringResource(R.string.auth_profile_screen_title), channel, onBack) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            when (uiState) {
                // Shown only while neither a profile nor a load failure is held.
                PassportProfileUiState.Progress ->
                    CircularProgressIndicator(
                        Modifier.padding(YooTheme.dimens.spaceM),
                        color = YooTheme.colors.theme.tint
                    )
                is PassportProfileUiState.Error -> Column(Modifier.padding(YooTheme.dimens.spaceM)) {
                    Text(
                        uiState.message,
                        style = YooTheme.typography.body,
                        modifier = Modifier.padding(bottom = YooTheme.dimens.spaceL)
                    )
                    PrimaryButtonView(
                        stringResource(R.string.auth_profile_retry),
                        Modifier.fillMaxWidth(),
                        onClick = onRetryClick
                    )
                }
                is PassportProfileUiState.Content -> {
                    val profile = uiState.profile
                    // Shown in place of an e-mail or phone the profile lacks.
                    val none = stringResource(R.string.auth_profile_none)
                    // While a request runs the e-mail, phone, password and social rows ignore
                    // taps; the name row is not gated.
                    val enabled = !uiState.inProgress
                    ItemDataView(
                        stringResource(R.string.auth_profile_name),
                        profile.account.name,
                        hasDivider = true,
                        onClick = onChangeName
                    )
                    ItemDataView(stringResource(R.string.auth_profile_email), profile.email ?: none, hasDivider = true,
                        onClick = { if (enabled) onChangeEmail() })
                    ItemDataView(stringResource(R.string.auth_profile_phone), profile.phone ?: none, hasDivider = true,
                        onClick = { if (enabled) onChangePhone() })
                    // A fixed mask, the same for every profile.
                    ItemDataView(
                        stringResource(R.string.auth_profile_password),
                        "••••••••",
                        hasDivider = true,
                        onClick = { if (enabled) onChangePassword() }
                    )
                    Text(stringResource(R.string.auth_profile_social_accounts), style = YooTheme.typography.bodyMedium,
                        color = TextColors.secondary(), modifier = Modifier.padding(YooTheme.dimens.spaceM))
                    // Only providers in availableSocialAccounts are listed, in its order; a
                    // provider counts as bound when profile.socialAccounts contains it, and the
                    // tap passes the provider with that flag.
                    availableSocialAccounts.forEach { provider ->
                        val bound = provider in profile.socialAccounts
                        // Bound rows show their status in the theme tint, unbound ones in the
                        // secondary text colour.
                        ItemDataView(uiState.providerNames.getValue(provider),
                            stringResource(
                                if (bound) R.string.auth_profile_social_bound
                                else R.string.auth_profile_social_not_bound
                            ),
                            valueColor = if (bound) YooTheme.colors.theme.tint else TextColors.secondary(),
                            hasDivider = true, onClick = { if (enabled) onAccountClick(provider, bound) })
                    }
                }
            }
        }
    }
}
