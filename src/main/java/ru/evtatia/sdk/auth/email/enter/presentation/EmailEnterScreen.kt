/*
 * Renders an email entry screen in Compose: a top bar with a back action, a scrollable title block
 * and text field, and an action button pinned below them. The texts come from RemoteConfig or from
 * string resources, and useRemoteTexts picks the source. The field keeps its own local text seeded
 * from email and forwards each edit to onEmailChanged. Error, progress and validity come back from
 * the caller through the Content state. Notices arriving on the channel are shown through a notice
 * service bound to the same snackbar host state that the Scaffold's NoticeHost uses.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.ScreenDefaults
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.TextColors
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
fun EmailEnterScreen(
    state: EmailEnterUiState.Content,
    notices: ReceiveChannel<Notice>,
    config: Config,
    remoteConfig: RemoteConfig?,
    useRemoteTexts: Boolean,
    email: String? = null,
    onEmailChanged: (String) -> Unit,
    onBack: () -> Unit,
    onActionClick: () -> Unit,
) {
    val snackbarHostState = SnackbarStateProvider.rememberSnackbarHostState()
    val noticeService = NoticeServiceProvider.rememberNoticeService(snackbarHostState)
    // Keyed on noticeService, so the lambda handed to observe is rebuilt only when the service
    // instance changes, not on every recomposition.
    val showNotice: suspend (Notice) -> Unit = remember(noticeService) {
        { notice -> notice.show(noticeService) }
    }
    // Connects the channel to showNotice, so each Notice received is shown through the
    // noticeService built above.
    notices.observe(showNotice)

    // Shadows the email parameter with local state. Because remember has no key, it is seeded only
    // once: a null email gives an empty field, and later changes to the parameter do not replace
    // what the user typed.
    val email = remember {
        mutableStateOf(email ?: "")
    }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                "",
                onBackClick = onBack,
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = ScreenDefaults.backgroundColor(),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Read once here and shared by the field and the button, so their horizontal insets
            // match the title's spaceM padding.
            val spaceM = YooTheme.dimens.spaceM
            val spaceL = YooTheme.dimens.spaceL
            // weight(1f) gives this column all the height left after the button, which keeps the
            // button at the bottom. verticalScroll lets the title and field scroll when that
            // height is too small.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleBlock(config, remoteConfig, useRemoteTexts)
                // The local state is updated before the caller is notified, so the field shows the
                // new text at once. The caller then reports validity and errors back through
                // state. Input is disabled while state.isProgress is true.
                TextInputView(
                    text = email.value,
                    onTextChange = {
                        email.value = it
                        onEmailChanged(it)
                    },
                    modifier = Modifier.padding(start = spaceM, top = spaceM, end = spaceM),
                    hint = stringResource(id = R.string.auth_email_enter_input_hint),
                    label = stringResource(id = R.string.auth_email_enter_input_label),
                    error = state.error,
                    enabled = !state.isProgress,
                )
            }
            // Clickable only when state.emailIsValid, and shows progress while state.isProgress.
            // With remote texts, a null remoteConfig or a null action text gives an empty label
            // rather than the resource string.
            PrimaryButtonView(
                text = if (useRemoteTexts) {
                    remoteConfig?.emailEnterActionText.orEmpty()
                } else {
                    stringResource(R.string.auth_email_enter_action_text)
                },
                modifier = Modifier
                    .padding(
                        start = spaceM,
                        top = spaceL,
                        end = spaceM,
                        bottom = spaceM
                    )
                    .fillMaxWidth(),
                inProgress = state.isProgress,
                enable = state.emailIsValid,
                onClick = onActionClick,
            )
        }
    }
}

/**
 * Draws a title and a secondary-coloured subtitle, padded by spaceM at the sides, with spaceL
 * between them. Both come either from RemoteConfig or from resources.
 */
@Composable
private fun TitleBlock(
    config: Config,
    remoteConfig: RemoteConfig?,
    useRemoteTexts: Boolean,
) {
    // The remote branch does not fall back to resources: missing remote values render as empty
    // strings.
    if (useRemoteTexts) {
        Text(
            text = remoteConfig?.emailEnterScreenTitle.orEmpty(),
            modifier = Modifier
                .padding(
                    horizontal = YooTheme.dimens.spaceM
                ),
            style = YooTheme.typography.title1
        )
        Text(
            text = remoteConfig?.emailEnterScreenSubtitle.orEmpty(),
            modifier = Modifier
                .padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceL,
                    end = YooTheme.dimens.spaceM
                ),
            color = TextColors.secondary(),
            style = YooTheme.typography.body
        )
    } else {
        Text(
            text = stringResource(R.string.auth_email_enter_screen_title),
            modifier = Modifier
                .padding(
                    horizontal = YooTheme.dimens.spaceM
                ),
            style = YooTheme.typography.title1
        )
        // The subtitle explains why an email is requested. A null reason gives the generic text.
        // Because this when is used as an expression it must be exhaustive, so a new
        // Config.EmailFillingReason value needs its own branch here.
        Text(
            text = when(config.emailFillingReason) {
                null -> stringResource(id = R.string.auth_email_enter_info_other_reason)
                Config.EmailFillingReason.UPGRADE_STATUS -> stringResource(id = R.string.auth_email_enter_info_upgrade_status_reason)
                Config.EmailFillingReason.STATEMENTS -> stringResource(id = R.string.auth_email_enter_info_statements_reason)
            },
            modifier = Modifier
                .padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceL,
                    end = YooTheme.dimens.spaceM
                ),
            color = TextColors.secondary(),
            style = YooTheme.typography.body
        )
    }
}
