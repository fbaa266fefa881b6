/*
 * Connects the passport profile view model to its Compose screen. User taps become PassportProfile
 * actions, and the model's effects become local state that shows notices, bottom sheets and
 * confirmation dialogs, or that starts an external sign-in activity. Binding a social account runs
 * as a loop. An OpenSocialAccountService effect picks a launcher for the provider, the launched
 * activity returns a result, and that launcher's callback sends a Handle…Response or CancelBinding
 * action back to the model. All notices go through one Channel, which is shared with the screen
 * and the support bottom sheet. Model states are mapped to a UI state that starts at Progress.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangeEmailConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePasswordConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePhoneConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.OpenSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.UnbindSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheetData
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberIdActivity
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdActivity
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.getSberIdReturnUrl
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * Owns every transient UI flag for the profile flow and forwards all effects it does not handle
 * itself to showEffect. The three launchers must be created before the effect observer because
 * OpenSocialAccountService effects need them. onBack is called both for the user's back action and
 * for a Finish effect.
 */
@Composable
internal fun PassportProfileController(
    model: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    config: Config,
    remoteConfig: RemoteConfig,
    resultData: ResultData,
    resourceMapper: ResourceMapper,
    showEffect: (PassportProfile.Effect) -> Unit,
    onBack: () -> Unit,
) {
    // Captured by the launcher callbacks and the effect observer to read strings and build
    // intents, so those lambdas use the context of the composition they were created in.
    val context = LocalContext.current
    // Created with default capacity, which is a rendezvous channel, so every send in this file
    // suspends until something receives the notice. The same instance is kept across
    // recompositions and handed to the screen and the support sheet.
    val channel = remember { Channel<Notice>() }
    // Only used by retry, where it chooses between InitEmailProcess and Init.
    val isEmailProcess = config.processType == Config.ProcessType.EMAIL
    // Receives the SberID activity result. Binding continues only when the result is RESULT_OK and
    // carries a data URI; anything else, including a back press that yields RESULT_CANCELED,
    // becomes CancelBinding.
    val sberLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data?.data != null) {
                // Reads the getter again after the null check above; the platform property gives
                // no smart cast, so the non-null assertion relies on that check.
                val uri = data.data!!
                // The redirect URL is looked up again here rather than carried over from openSbol,
                // and it may be null if getSberIdReturnUrl returns null.
                model.handleAction(
                    PassportProfile.Action.HandleBindSberIdResponse(
                        uri = uri,
                        redirectUrl = context.getSberIdReturnUrl()
                    )
                )
            } else {
                model.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    )
    // Unlike the SberID and ESIA callbacks, this one checks only the result code. A RESULT_OK
    // without an intent or without the extras still sends HandleBindVkIdResponse, with idToken and
    // uuid as null.
    val vkLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK ) {
                // The two extra keys must match the ones VkIdActivity puts into its result intent,
                // otherwise both values arrive as null.
                model.handleAction(
                    PassportProfile.Action.HandleBindVkIdResponse(
                        idToken = data?.getStringExtra("ru.evtatia.sdk.auth.VkIdSilentToken"),
                        uuid =  data?.getStringExtra("ru.evtatia.sdk.auth.VkIdUuid"),
                        redirectUrl = context.getString(R.string.vk_external_oauth_redirect_url)
                    )
                )
            } else {
                model.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    )
    // Same contract as the SberID callback: RESULT_OK with a data URI goes on to
    // HandleBindEsiaResponse, and every other outcome cancels the binding.
    val esiaLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data?.data != null) {
                val uri = data.data!!
                model.handleAction(
                    PassportProfile.Action.HandleBindEsiaResponse(
                        uri = uri
                    )
                )
            } else {
                model.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    )

    // Each bottom sheet is shown exactly while its data holder is non-null. Effects fill a holder
    // and the sheet's onDismiss clears it. Plain remember means an open sheet is lost when the
    // activity is recreated.
    val socialAccountBindingBottomSheetData = remember { mutableStateOf<SocialAccountBindingBottomSheetData?>(null) }
    val changeEmailSuccessBottomSheetData = remember { mutableStateOf<ChangeEmailSuccessBottomSheetData?>(null) }
    val changePhoneSuccessBottomSheetData = remember { mutableStateOf<ChangePhoneSuccessBottomSheetData?>(null) }
    val emailTechnicalSupportBottomSheetData = remember { mutableStateOf<EmailTechnicalSupportBottomSheetData?>(null) }
    // Each sheet has its own ModalBottomSheetState so that dismissing one animates only that
    // sheet.
    val socialAccountBindingBottomSheetState = rememberModalBottomSheetState()
    val changeEmailSuccessBottomSheetState = rememberModalBottomSheetState()
    val changePhoneSuccessBottomSheetState = rememberModalBottomSheetState()
    val emailTechnicalSupportBottomSheetState = rememberModalBottomSheetState()

    // rememberSaveable keeps these confirm-dialog flags through activity recreation. The sheet
    // data and the provider holders below use remember and reset instead.
    val showChangeEmailConfirmDialog = rememberSaveable { mutableStateOf(false) }
    val showChangePasswordConfirmDialog = rememberSaveable { mutableStateOf(false) }
    val showChangePhoneConfirmDialog = rememberSaveable { mutableStateOf(false) }

    // A non-null provider both shows the dialog and tells it which service it is about; setting it
    // back to null hides the dialog.
    val showUnbindSocialAccountDialogProvider = remember { mutableStateOf<OauthServiceProvider?>(null) }
    val showOpenSocialAccountDialogProvider = remember { mutableStateOf<OauthServiceProvider?>(null) }

    // Scope for the dismiss animations of the bottom sheets; it is cancelled when this composable
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The handler is a suspending lambda. A channel.send or openSocialAccountService call that
    // suspends holds back handling of the next effect until it finishes. Effects not listed here
    // go to showEffect unchanged.
    model.effects.observe { effect ->
        when (effect) {
            is PassportProfile.Effect.ShowSuccessMessage -> channel.send(Notice.success(effect.message))
            is PassportProfile.Effect.ShowBindSuccessDialog -> {
                // A non-null sberIdBoundSuccessText from config.remoteConfig is used as the
                // message; otherwise the title is formatted with the display name of the effect's
                // provider.
                socialAccountBindingBottomSheetData.value = SocialAccountBindingBottomSheetData(
                    message = config.remoteConfig?.sberIdBoundSuccessText ?: context.getString(
                        R.string.auth_social_account_binding_success_dialog_title,
                        resourceMapper.mapServiceProviderToStringName(effect.provider)
                    ),
                    action =  context.getString(R.string.auth_social_account_binding_success_dialog_action)
                )
            }
            is PassportProfile.Effect.ShowBindErrorDialog -> {
                // Both binding outcomes reuse the same sheet and differ only in message and button
                // text; a new effect replaces any data still shown.
                socialAccountBindingBottomSheetData.value = SocialAccountBindingBottomSheetData(
                    message = resourceMapper.map(error = effect.failure),
                    action = context.getString(R.string.auth_social_account_binding_error_dialog_action)
                )
            }

            is PassportProfile.Effect.ShowChangeEmailConfirmDialog ->
                showChangeEmailConfirmDialog.value = true

            is PassportProfile.Effect.ShowChangePasswordConfirmDialog ->
                showChangePasswordConfirmDialog.value = true

            is PassportProfile.Effect.ShowChangeEmailSuccessDialog -> {
                changeEmailSuccessBottomSheetData.value = ChangeEmailSuccessBottomSheetData(
                    email = effect.email,
                    userHadEmail = effect.userHadEmail,
                    marketingAccepted = effect.marketingAccepted
                )
            }

            is PassportProfile.Effect.ShowChangePhoneSuccessDialog -> {
                changePhoneSuccessBottomSheetData.value = ChangePhoneSuccessBottomSheetData(
                    phone = effect.phone
                )
            }

            is PassportProfile.Effect.ShowChangePhoneConfirmDialog ->
                showChangePhoneConfirmDialog.value = true

            is PassportProfile.Effect.ShowFailure -> {
                // Local copy so that the smart casts to FeatureFailure and its error type can be
                // applied below.
                val failure = effect.failure
                // Only an ErrorContactTechnicalSupport wrapped in a FeatureFailure opens the
                // support sheet. Every other failure, including other FeatureFailure errors,
                // becomes an alert notice.
                if (failure is FeatureFailure && failure.error is ErrorContactTechnicalSupport) {
                    emailTechnicalSupportBottomSheetData.value = EmailTechnicalSupportBottomSheetData(
                        description = resourceMapper.map(failure)
                    )
                } else {
                    channel.send(
                        Notice.alert(resourceMapper.map(error = failure))
                    )
                }
            }

            is PassportProfile.Effect.ShowUnbindSocialAccountDialog -> {
                // Setting the provider opens the unbind confirmation dialog rendered near the end
                // of this function.
                showUnbindSocialAccountDialogProvider.value = effect.serviceProvider
            }

            is PassportProfile.Effect.ShowSocialAccountDialog -> {
                showOpenSocialAccountDialogProvider.value = effect.serviceProvider
            }

            is PassportProfile.Effect.Finish -> { onBack() }

            is PassportProfile.Effect.OpenSocialAccountService -> {
                // Opens the external sign-in for the provider named in effect.process; the result
                // comes back through the matching launcher callback above.
                openSocialAccountService(
                    context = context,
                    config = config,
                    remoteConfig = remoteConfig,
                    sberLauncher = sberLauncher,
                    channel = channel,
                    vkLauncher = vkLauncher,
                    esiaLauncher = esiaLauncher,
                    code = effect.process
                )
            }
            else -> showEffect.invoke(effect)
        }
    }
    // Any exception from the model is shown as the same generic alert, whatever its type.
    model.exceptions.observe { throwable ->
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }
    // The UI shows Progress until the first model state arrives; after that, each state is mapped
    // with resourceMapper and resultData.
    val state by model.states.observeAsUiState(
        initialState = PassportProfileUiState.Progress
    ) { state -> state.mapToUiState(resourceMapper, resultData) }

    // onRetryClick requires config.accessToken. If it is null, requireNotNull throws
    // IllegalArgumentException on the click instead of sending an action.
    PassportProfileScreen(
        uiState = state,
        channel = channel,
        availableSocialAccounts = config.availableSocialAccounts,
        onChangeEmail = {
            model.handleAction(
                PassportProfile.Action.ChangeEmail
            )
        },
        onChangePhone = {
            model.handleAction(
                PassportProfile.Action.ChangePhone
            )
        },
        onChangeName = {
            model.handleAction(
                PassportProfile.Action.ChangeName
            )
        },
        onChangePassword = {
            model.handleAction(
                PassportProfile.Action.ChangePassword
            )
        },
        onBack = onBack,
        onAccountClick = { service, isBound ->
            onAccountClick(
                viewModel = model,
                linked = isBound,
                service = service
            )
        },
        onRetryClick = {
            val token = requireNotNull(config.accessToken)
            retry(model, isEmailProcess, token)
        },
    )
    // Rendered after the screen so that it composes on top. The callback passed to dismiss clears
    // the data, and that is what removes the sheet from composition.
    socialAccountBindingBottomSheetData.value?.let { data ->
        SocialAccountBindingBottomSheet(
            data = data,
            state = socialAccountBindingBottomSheetState,
            onDismiss = {
                socialAccountBindingBottomSheetState.dismiss(coroutineScope) {
                    socialAccountBindingBottomSheetData.value = null
                }
            }
        )
    }
    changeEmailSuccessBottomSheetData.value?.let { data ->
        ChangeEmailSuccessBottomSheet(
            data = data,
            state = changeEmailSuccessBottomSheetState,
            onDismiss = {
                changeEmailSuccessBottomSheetState.dismiss(coroutineScope) {
                    changeEmailSuccessBottomSheetData.value = null
                }
            }
        )
    }
    changePhoneSuccessBottomSheetData.value?.let { data ->
        ChangePhoneSuccessBottomSheet(
            data = data,
            state = changePhoneSuccessBottomSheetState,
            onDismiss = {
                changePhoneSuccessBottomSheetState.dismiss(coroutineScope) {
                    changePhoneSuccessBottomSheetData.value = null
                }
            }
        )
    }
    emailTechnicalSupportBottomSheetData.value?.let { data ->
        EmailTechnicalSupportBottomSheet(
            data = data,
            state = emailTechnicalSupportBottomSheetState,
            channel = channel,
            onDismiss = {
                emailTechnicalSupportBottomSheetState.dismiss(coroutineScope) {
                    emailTechnicalSupportBottomSheetData.value = null
                }
            }
        )
    }
    // Confirm only sends the action. In this function the flag is cleared only by onDismissClick,
    // so the dialog stays shown until it is dismissed.
    if (showChangeEmailConfirmDialog.value) {
        ChangeEmailConfirmDialog(
            onConfirmClick = {
                model.handleAction(PassportProfile.Action.ConfirmChangeEmail)
            },
            onDismissClick = {
                showChangeEmailConfirmDialog.value = false
            }
        )
    }
    if (showChangePasswordConfirmDialog.value) {
        ChangePasswordConfirmDialog(
            onConfirmClick = {
                model.handleAction(PassportProfile.Action.ConfirmChangePassword)
            },
            onDismissClick = {
                showChangePasswordConfirmDialog.value = false
            }
        )
    }
    if (showChangePhoneConfirmDialog.value) {
        ChangePhoneConfirmDialog(
            onConfirmClick = {
                model.handleAction(PassportProfile.Action.ConfirmChangePhone)
            },
            onDismissClick = {
                showChangePhoneConfirmDialog.value = false
            }
        )
    }
    // For SBER, a non-null sberIdUnboundDialogText from remoteConfig replaces the formatted title.
    // Every other provider gets the string resource with its display name. stringResource is
    // composable, so the title is computed during composition.
    showUnbindSocialAccountDialogProvider.value?.let {
        UnbindSocialAccountDialog(
            title =
            if (it == OauthServiceProvider.SBER && remoteConfig.sberIdUnboundDialogText != null) {
                remoteConfig.sberIdUnboundDialogText
            } else {
                stringResource(
                    R.string.auth_unbind_social_account_dialog_title,
                    resourceMapper.mapServiceProviderToStringName(it)
                )
            },
            onConfirmClick = {
                model.handleAction(PassportProfile.Action.UnbindSocialAccount(it))
            },
            onDismissClick = {
                showUnbindSocialAccountDialogProvider.value = null
            }
        )
    }
    // Confirming asks the model to start binding. This should end in an OpenSocialAccountService
    // effect, which opens the provider's activity.
    showOpenSocialAccountDialogProvider.value?.let {
        OpenSocialAccountDialog(
            provider = it,
            onConfirmClick = {
                model.handleAction(PassportProfile.Action.StartBindingSocialAccount(it))
            },
            onDismissClick = {
                showOpenSocialAccountDialogProvider.value = null
            }
        )
    }
}

/**
 * Maps a tap on a social account row to unbinding when the account is already linked, and to the
 * open-service dialog when it is not.
 */
private fun onAccountClick(
    viewModel: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    linked: Boolean,
    service: OauthServiceProvider
) {
    if (linked) viewModel.handleAction(PassportProfile.Action.StartUnbindSocialAccount(service))
    else viewModel.handleAction(PassportProfile.Action.OpenSocialAccountDialog(service))
}

/**
 * Re-runs the initial load with the given token: InitEmailProcess in the email process type, Init
 * in every other type.
 */
private fun retry(
    viewModel: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    isEmailProcess: Boolean,
    accessToken: String
) {
    if (isEmailProcess) viewModel.handleAction(PassportProfile.Action.InitEmailProcess(accessToken)) else viewModel.handleAction(
        PassportProfile.Action.Init(accessToken)
    )
}

/**
 * Routes a binding request to the launcher for its provider. If the attached parameters are not of
 * that provider's type, the safe cast yields null and the opener shows a generic error instead.
 * Providers other than SBER, ESIA and VK do nothing: no activity is launched and no CancelBinding
 * is sent.
 */
private suspend fun openSocialAccountService(
    context: Context,
    config: Config,
    remoteConfig: RemoteConfig,
    sberLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    channel: Channel<Notice>,
    vkLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    esiaLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    code: ConnectSocialAccountEnterOAuthCode
) {
    when (code.oauthService) {
        OauthServiceProvider.SBER -> {
            openSbol(
                context = context,
                config = config,
                remoteConfig = remoteConfig,
                launcher = sberLauncher,
                channel = channel,
                sberOauthCodeParameters = code.oauthCodeParameters as? SberOauthCodeParameters
            )
        }

        OauthServiceProvider.ESIA -> {
            openEsia(
                context = context,
                config = config,
                launcher = esiaLauncher,
                channel = channel,
                esiaOauthCodeParameters = code.oauthCodeParameters as? EsiaOauthCodeParameters
            )
        }
        OauthServiceProvider.VK -> {
            openVk(
                context = context,
                config = config,
                launcher = vkLauncher,
                channel = channel,
                vkOauthCodeParameters = code.oauthCodeParameters as? VkOauthCodeParameters
            )
        }
        else -> Unit
    }
}

/**
 * Only checks that VK parameters exist; the intent itself is built from context and config alone.
 */
private suspend fun openVk(
    context: Context,
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    channel: Channel<Notice>,
    vkOauthCodeParameters: VkOauthCodeParameters?
) {
    if (vkOauthCodeParameters != null) {
        launcher.launch(VkIdActivity.createIntent(context, config))
    } else {
        channel.showErrorMessage(context)
    }
}

/**
 * Needs both the Sber parameters and a return URL. If either is missing, nothing is launched and a
 * generic error notice is sent.
 */
private suspend fun openSbol(
    context: Context,
    config: Config,
    remoteConfig: RemoteConfig,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    channel: Channel<Notice>,
    sberOauthCodeParameters: SberOauthCodeParameters?
) {
    val sberIdReturnUrl = context.getSberIdReturnUrl()
    // remoteConfig.openSberIdDialogText is passed on as given, so SberIdActivity receives it even
    // when it is null.
    if (sberOauthCodeParameters != null && sberIdReturnUrl != null) {
        launcher.launch(
            SberIdActivity.createIntent(
                context, config, sberOauthCodeParameters, sberIdReturnUrl, remoteConfig.openSberIdDialogText
            )
        )
    } else {
        channel.showErrorMessage(context)
    }
}

/**
 * The ESIA parameters are passed into the intent. Without them, the error notice is sent and the
 * launcher is not used.
 */
private suspend fun openEsia(
    context: Context,
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    channel: Channel<Notice>,
    esiaOauthCodeParameters: EsiaOauthCodeParameters?
) {
    if (esiaOauthCodeParameters != null) {
        launcher.launch(EsiaActivity.createIntent(context, config, esiaOauthCodeParameters))
    } else {
        channel.showErrorMessage(context)
    }
}

/**
 * Shared fallback for the openers: sends the generic auth error to this channel through
 * noticeError, so it suspends like the other sends in this file.
 */
private suspend fun Channel<Notice>.showErrorMessage(context: Context) =
    noticeError(message = context.getString(R.string.auth_default_error))
