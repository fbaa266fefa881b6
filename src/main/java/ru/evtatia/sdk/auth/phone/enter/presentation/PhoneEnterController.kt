/*
 * Runs the phone-entry step. It maps the view model's states into a UI state for PhoneEnterScreen,
 * sends user input back as PhoneEnter actions, and answers effects by opening local overlays: a
 * countries sheet, an expire dialog, a support-email sheet and a wait-confirmation sheet. Each
 * overlay is kept open by a Compose flag or data value. Each sheet is closed by animating its
 * sheet state first and only then clearing that value. Notices from effects, view-model exceptions
 * and the support sheet all go through one channel that the screen reads. Any other effect is
 * passed to showEffect.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.phone.countries.impl.PhoneCountriesViewModelFactory
import ru.evtatia.sdk.auth.phone.countries.presentation.PhoneCountriesBottomSheet
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * processType, processId and expireAt are only passed on, to CheckExpiration on confirm and to
 * ExpireDialog; phoneCountries seeds the selected country and decides whether country choice is
 * offered.
 */
@Composable
internal fun PhoneEnterController(
    viewModel: RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>,
    config: Config?,
    processType: ProcessType,
    processId: String,
    expireAt: OffsetDateTime?,
    oauthLinkStatus: OauthResult.OauthLinkStatus?,
    phoneCountries: List<CountryCallingCode>,
    resourceMapper: ResourceMapper,
    showEffect: (PhoneEnter.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so every sender and the screen share one instance across recompositions; a
    // default Channel has no buffer, so send suspends until the notice is taken.
    val notificationChannel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    // Only this flag is saveable, so the expire dialog is restored after recreation while the
    // sheets reopen closed.
    var expireDialog by rememberSaveable {
        mutableStateOf(false)
    }
    var showCountriesBottomSheet by remember {
        mutableStateOf(false)
    }
    var emailTechnicalSupport by remember {
        mutableStateOf<EmailTechnicalSupportBottomSheetData?>(
            null
        )
    }
    var waitConfirmation by remember {
        mutableStateOf<WaitConfirmationBottomSheetData?>(
            null
        )
    }

    // Starts at the first country, or null when the list is empty; requireNotNull below throws if
    // it is still null when the countries sheet opens.
    var selectedCountry by remember {
        mutableStateOf(phoneCountries.firstOrNull())
    }

    // Each sheet owns its state so one sheet's dismiss animation does not touch the others.
    val sheetStateCountriesBottomSheet = rememberModalBottomSheetState()
    val sheetStateEmailTechnicalSupportBottomSheet = rememberModalBottomSheetState()
    val sheetStateWaitConfirmationBottomSheet = rememberModalBottomSheetState()

    viewModel.effects.observe { effect ->
        when (effect) {
            is PhoneEnter.Effect.ShowCountries -> {
                showCountriesBottomSheet = true
                // Set in the same effect as the flag, so the sheet is first composed with the
                // country carried by the effect.
                selectedCountry = effect.selectedCountry
            }
            is PhoneEnter.Effect.ShowExpireDialog -> {
                expireDialog = true
            }
            is PhoneEnter.Effect.ShowError -> {
                // An expired process is shown as the expire dialog instead of a notice
                if (effect.failure is FeatureFailure && effect.failure.error is RegistrationProcessError.ProcessExpired) {
                    expireDialog = true
                } else {
                    // The callback gets a time value from handleFailure and opens the
                    // wait-confirmation sheet with it.
                    handleFailure(notificationChannel, effect.failure, resourceMapper) { time ->
                        waitConfirmation = WaitConfirmationBottomSheetData(time)
                    }
                }
            }
            else -> showEffect(effect)
        }
    }

    // Every exception becomes the same generic alert; its details are not shown.
    viewModel.exceptions.observe {
        notificationChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // PreLoad is shown until the first state arrives; each later State goes through mapToUiState.
    val uiState: PhoneEnterUiState by viewModel.states.observeAsUiState(
        PhoneEnterUiState.PreLoad
    ) { it.mapToUiState() }

    PhoneEnterScreen(
        state = uiState,
        notificationChannel = notificationChannel,
        config = config,
        processType = processType,
        oauthLinkStatus = oauthLinkStatus,
        isPhoneCountryAvailable = phoneCountries.isNotEmpty(),
        onBack = onBack,
        showCountries = { viewModel.handleAction(PhoneEnter.Action.ShowCountries) },
        confirm = { viewModel.handleAction(PhoneEnter.Action.CheckExpiration(processType, processId, expireAt, it)) },
        showEmailTechnicalSupport = {
            emailTechnicalSupport = EmailTechnicalSupportBottomSheetData(
                closeText = context.getString(R.string.auth_password_recovery_dialog_title),
            )
        },
        onLinkClicked = {
            viewModel.handleAction(PhoneEnter.Action.OpenIdentificationInfo)
        }
    )

    if (showCountriesBottomSheet) {
        // Built inside the branch, so a factory exists only while the sheet is composed.
        val viewModelFactory = PhoneCountriesViewModelFactory(phoneCountries)

        PhoneCountriesBottomSheet(
            viewModelFactory = viewModelFactory,
            countries = phoneCountries,
            selectedCountry = requireNotNull(selectedCountry),
            onCountryClick = { newCountry ->
                sheetStateCountriesBottomSheet.dismiss(coroutineScope) {
                    // Cleared after the hide animation ends, then the choice goes to the view
                    // model; dismissing without a choice sends CloseDialog instead.
                    showCountriesBottomSheet = false
                    viewModel.handleAction(PhoneEnter.Action.SelectCountry(newCountry))
                }
            },
            modalSheetState = sheetStateCountriesBottomSheet,
            dismiss = {
                sheetStateCountriesBottomSheet.dismiss(coroutineScope) {
                    showCountriesBottomSheet = false
                    viewModel.handleAction(PhoneEnter.Action.CloseDialog)
                }
            }
        )
    }

    // The sheet stays composed while this is non-null; resetting it to null after the animation
    // removes it.
    emailTechnicalSupport?.let { techSupport ->
        EmailTechnicalSupportBottomSheet(
            data = techSupport,
            state = sheetStateEmailTechnicalSupportBottomSheet,
            channel = notificationChannel,
            onDismiss = {
                sheetStateEmailTechnicalSupportBottomSheet.dismiss(coroutineScope) {
                    emailTechnicalSupport = null
                }
            }
        )
    }

    if (expireDialog) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = { viewModel.handleAction(PhoneEnter.Action.RestartProcess) },
            onDismiss = { expireDialog = false }
        )
    }

    waitConfirmation?.let { data ->
        WaitConfirmationBottomSheet(
            data = data,
            onDismiss = {
                sheetStateWaitConfirmationBottomSheet.dismiss(coroutineScope) {
                    // Clearing the data after hiding removes the sheet; a new handleFailure
                    // callback can open it again.
                    waitConfirmation = null
                }
            },
            sheetState = sheetStateWaitConfirmationBottomSheet
        )
    }
}
