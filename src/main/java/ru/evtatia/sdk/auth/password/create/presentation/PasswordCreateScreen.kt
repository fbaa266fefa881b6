/*
 * Renders the screen where a user sets a new password, as a stateless view: every check result and
 * the progress flag come from the incoming Content state, and every user action is reported back
 * through a callback. Typed text and the show/hide flags are mirrored in local saveable state, so
 * the fields update at once while the caller's validation catches up through new state. The layout
 * is a scrolling column of inputs, with the action block pinned below it. The product type decides
 * whether the generate-password link or the offers switch appears, and the process type picks the
 * title and decides whether the agreement text is shown.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.ScreenDefaults
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.baseHost
import ru.evtatia.sdk.auth.ui.compose.PasswordInputView
import ru.evtatia.sdk.auth.ui.compose.ValidateTextView
import ru.evtatia.sdk.auth.utils.RandomPasswordGenerator
import ru.evtatia.sdk.auth.utils.keyboardAsState
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
public fun PasswordCreateScreen(
    state: PasswordCreateUiState.Content,
    notices: ReceiveChannel<Notice>,
    withEmailAgreement: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onFirstPasswordChanged: (String) -> Unit,
    onSecondPasswordChanged: (String) -> Unit,
    onShowPassword: () -> Unit,
    onGeneratePassword: (String) -> Unit,
    onActionClick: () -> Unit,
    onOffersClick: (Boolean) -> Unit
) {
    // The snackbar host state is remembered so the same instance feeds both the notice service
    // built here and the NoticeHost in the Scaffold; the notices reach the screen only through
    // that shared state.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService: NoticeService = NoticeServiceProvider.createNoticeService(
        snackbarHostState = snackbarHostState
    )

    // Each notice taken from the channel is shown through the notice service above, which writes
    // into the shared snackbar state.
    notices.observe { notice ->
        notice.show(noticeService)
    }

    // State's passwords are read only as the initial value. After that the local state is the
    // source for the field, so a later change to state.firstPassword or state.secondPassword does
    // not replace what is typed. rememberSaveable keeps the text and the visibility flags across
    // recreation.
    val firstPassword = rememberSaveable { mutableStateOf(state.firstPassword) }
    val secondPassword = rememberSaveable { mutableStateOf(state.secondPassword) }
    val isFirstPasswordVisible = rememberSaveable { mutableStateOf(false) }
    val isSecondPasswordVisible = rememberSaveable { mutableStateOf(false) }

    // The offers switch starts checked. It is kept with remember, not rememberSaveable, so on
    // recreation it returns to true, and onOffersClick is not called for that starting value.
    val offersChecked = remember { mutableStateOf(true) }

    Scaffold(
        modifier = Modifier
            .safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = getTitle(processType),
                onBackClick = onBack
            )
        },
        snackbarHost = {
            NoticeHost(
                snackbarHostState = snackbarHostState,
                noticeService = noticeService
            )
        },
        backgroundColor = ScreenDefaults.backgroundColor(YooTheme)
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this scrolling column all height left over after ButtonBlock, so
            // the action button stays at the bottom while the fields scroll above it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Every input and control here is disabled while state.isProgress is true. Typing
                // updates the local field first and then reports the text, so the field shows it
                // before the caller answers with new state.
                PasswordInputView(
                    input = firstPassword.value,
                    placeholder = stringResource(R.string.auth_password_enter_input_label),
                    error = if (state.isValidFirstPassword) {
                        // The error text depends only on the caller's isValidFirstPassword flag,
                        // not on the local text.
                        null
                    } else {
                        stringResource(R.string.auth_password_create_first_password_error)
                    },
                    isPasswordVisible = isFirstPasswordVisible.value,
                    isEnabled = !state.isProgress,
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM
                    ),
                    onValueChange = {
                        firstPassword.value = it
                        onFirstPasswordChanged(it)
                    },
                    onShowPassword = {
                        isFirstPasswordVisible.value = !isFirstPasswordVisible.value
                        onShowPassword()
                    }
                )

                // Generation fills both fields and makes both visible through setter lambdas. It
                // reports the value only through onGeneratePassword, not through the two changed
                // callbacks, so the caller must handle that callback to validate the generated
                // password.
                GeneratePassword(
                    productType = productType,
                    isEnabled = !state.isProgress,
                    onClick = {
                        generatePassword(
                            onGeneratePassword = {
                                onGeneratePassword.invoke(it)
                            }, firstPassword = { password -> firstPassword.value = password }, secondPassword =
                            { password -> secondPassword.value = password }, isFirstPasswordVisible =
                            { visible -> isFirstPasswordVisible.value = visible }, isSecondPasswordVisible =
                            { visible -> isSecondPasswordVisible.value = visible }
                        )
                    }
                )

                // The three rule indicators are driven only by the caller's flags, so they change
                // only after a new Content state arrives.
                PasswordValidation(
                    isValidLength = state.isValidLength,
                    isValidLetters = state.isValidLetters,
                    isValidNumbersContains = state.isValidNumbersContains
                )

                PasswordInputView(
                    input = secondPassword.value,
                    placeholder = stringResource(R.string.auth_password_create_second_input_label),
                    error = when {
                        state.isValidSecondPassword -> null
                        // Example: if the second field is empty and not valid, the empty error is
                        // shown; if it holds text that fails the check, the equality error is
                        // shown instead. The isValidSecondPassword flag is checked first, so when
                        // it is true no error is shown at all.
                        secondPassword.value.isEmpty() -> stringResource(R.string.auth_password_create_second_password_empty_error)
                        else -> stringResource(R.string.auth_password_create_second_password_equality_error)
                    },
                    isPasswordVisible = isSecondPasswordVisible.value,
                    isEnabled = !state.isProgress,
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceXS,
                        end = YooTheme.dimens.spaceM
                    ),
                    onValueChange = {
                        secondPassword.value = it
                        onSecondPasswordChanged(it)
                    },
                    onShowPassword = {
                        isSecondPasswordVisible.value = !isSecondPasswordVisible.value
                        onShowPassword()
                    }
                )

                // The spinner sits inside the scrolling column under the second field, so it can
                // scroll out of view with the inputs.
                if (state.isProgress) {
                    CircularProgressIndicator(
                        color = YooTheme.colors.theme.tint,
                        modifier = Modifier
                            .padding(YooTheme.dimens.space2XL)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }

            // The same MutableState is passed down, so OffersBlock can flip the switch without a
            // separate callback back into this screen.
            ButtonBlock(
                content = state,
                processType = processType,
                productType = productType,
                offersChecked = offersChecked,
                onActionClick = onActionClick,
                onOffersClick = onOffersClick,
                remoteConfig = remoteConfig,
                withEmailAgreement = withEmailAgreement
            )
        }
    }
}

/**
 * Stacks three parts at the bottom of the screen: the optional offers switch, the primary action
 * button and the optional agreement text. The button only reports the click; it sends no passwords
 * or switch value with it.
 */
@Composable
private fun ButtonBlock(
    content: PasswordCreateUiState.Content,
    processType: ProcessType,
    productType: Config.ProductType,
    offersChecked: MutableState<Boolean>,
    withEmailAgreement: Boolean,
    remoteConfig: RemoteConfig,
    onActionClick: () -> Unit,
    onOffersClick: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                vertical = YooTheme.dimens.spaceM,
                horizontal = 0.dp
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // GeneratePassword renders only for WEBBANKIR, so a given product type shows either the
        // offers switch or the generate link, never both.
        if (productType != Config.ProductType.WEBBANKIR) {
            OffersBlock(
                content = content,
                offersChecked = offersChecked,
                onOffersClick = onOffersClick
            )
        }

        PrimaryButtonView(
            text = stringResource(R.string.auth_password_create_action_text),
            enable = !content.isProgress,
            onClick = onActionClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = YooTheme.dimens.spaceM)
        )

        // The agreement is shown for every process type except CHANGE_PASSWORD and
        // PASSWORD_RECOVERY.
        if (processType !in listOf(ProcessType.CHANGE_PASSWORD, ProcessType.PASSWORD_RECOVERY)) {
            UserAgreement(
                text = if (withEmailAgreement) {
                    // The agreement text comes from remote config; withEmailAgreement only chooses
                    // which of the two titles is used.
                    remoteConfig.userWithEmailAgreementTitle
                } else remoteConfig.userAgreementTitle,
            )
        }
    }
}

/**
 * Emits nothing for any product type other than WEBBANKIR. For WEBBANKIR it is a clickable tinted
 * text with the button role, and the click is ignored while disabled.
 */
@Composable
private fun GeneratePassword(productType: Config.ProductType, isEnabled: Boolean, onClick: () -> Unit) {
    if (productType == Config.ProductType.WEBBANKIR) {
        Text(
            text = stringResource(R.string.auth_password_create_generate_password),
            color = YooTheme.colors.theme.tint,
            style = YooTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = 0.dp
                )
                .clickable(
                    enabled = isEnabled,
                    role = Role.Button,
                    onClick = onClick
                )
        )
    }
}

@Composable
private fun OffersBlock(
    content: PasswordCreateUiState.Content,
    offersChecked: MutableState<Boolean>,
    onOffersClick: (Boolean) -> Unit
) {
    // Reading through the delegate makes this block recompose when the keyboard value changes.
    val isKeyboardVisible by keyboardAsState()
    // the offers switch is hidden while the keyboard is shown
    if (!isKeyboardVisible) {
        // A toggle flips the local value first and then reports the new value, so onOffersClick
        // gets the state the switch now shows.
        ItemSwitchHtmlView(
            isEnabled = !content.isProgress,
            text = stringResource(R.string.auth_password_create_offers, baseHost),
            isChecked = offersChecked.value,
            onToggle = {
                offersChecked.value = !offersChecked.value
                onOffersClick(offersChecked.value)
            },
            textStyle = YooTheme.typography.caption1.copy(color = TextColors.captionColor(YooTheme)),
            modifier = Modifier
                .padding(top = YooTheme.dimens.space2XL)
        )
    }
}

/**
 * The order matters: both fields and both visibility flags are set before the caller is told, so
 * the generated text is on screen and visible when onGeneratePassword runs. Setting the flags to
 * true, rather than toggling them, always reveals both fields, even if one was already visible.
 */
private fun generatePassword(
    onGeneratePassword: (String) -> Unit,
    firstPassword: (String) -> Unit,
    secondPassword: (String) -> Unit,
    isFirstPasswordVisible: (Boolean) -> Unit,
    isSecondPasswordVisible: (Boolean) -> Unit
) {
    // The argument 8 is passed to the generator unchanged, and the same result fills both fields,
    // so the two always match after generation.
    val generatedPassword = RandomPasswordGenerator.generate(8)
    firstPassword(generatedPassword)
    secondPassword(generatedPassword)
    isFirstPasswordVisible(true)
    isSecondPasswordVisible(true)
    onGeneratePassword(generatedPassword)
}

/**
 * Composable because stringResource needs the composition to resolve strings. Only CHANGE_PASSWORD
 * gets the change title; every other type, PASSWORD_RECOVERY included, uses the create title.
 */
@Composable
private fun getTitle(type: ProcessType): String {
    return when (type) {
        ProcessType.CHANGE_PASSWORD -> {
            stringResource(R.string.auth_password_change_screen_title)
        }
        else -> {
            stringResource(R.string.auth_password_create_screen_title)
        }
    }
}

/**
 * with(YooTheme) lets dimens be referenced directly. The three indicators share horizontal
 * padding; only the first gets the larger top gap, which sets it apart from the field above.
 */
@Composable
private fun PasswordValidation(
    isValidLength: Boolean,
    isValidLetters: Boolean,
    isValidNumbersContains: Boolean
) = with(YooTheme) {
    // Test tags on each indicator let UI tests find a rule by name instead of by its localized
    // text.
    ValidateTextView(
        value = stringResource(R.string.auth_password_create_validation_symbols_count),
        isActive = isValidLength,
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateLengthView")
            .padding(
                start = dimens.spaceM,
                top = dimens.spaceM,
                end = dimens.spaceM,
                bottom = 0.dp
            )
    )
    ValidateTextView(
        value = stringResource(R.string.auth_password_create_validation_letters),
        isActive = isValidLetters,
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateCaseView")
            .padding(
                start = dimens.spaceM,
                top = dimens.space2XS,
                end = dimens.spaceM,
                bottom = 0.dp
            )
    )
    ValidateTextView(
        value = stringResource(R.string.auth_password_create_validation_numbers),
        isActive = isValidNumbersContains,
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateNumbersView")
            .padding(
                start = dimens.spaceM,
                top = dimens.space2XS,
                end = dimens.spaceM,
                bottom = 0.dp
            )
    )
}

/**
 * Declared on ColumnScope because align(Alignment.CenterHorizontally) is only available inside a
 * Column, which lets this text center itself while its siblings stay start-aligned.
 */
@Composable
private fun ColumnScope.UserAgreement(
    text: String
) {
    // The HTML text is rendered clickable and center-aligned. The two padding calls stack, giving
    // a top gap plus margins on both sides.
    ClickableHtmlText(
        text = text,
        style = YooTheme.typography.caption2.copy(
            color = TextColors.captionColor(YooTheme),
            textAlign = TextAlign.Center
        ),
        modifier = Modifier
            .testTag("PasswordCreateScreen.agreementLink")
            .padding(top = YooTheme.dimens.spaceM)
            .padding(horizontal = YooTheme.dimens.spaceM)
            .align(Alignment.CenterHorizontally),
    )
}
