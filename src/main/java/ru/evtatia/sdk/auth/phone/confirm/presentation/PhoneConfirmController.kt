/*
 * Connects the phone-code confirmation screen to a RuntimeViewModel fetched under the
 * "PhoneConfirm" key. Screen callbacks become PhoneConfirm actions carrying the process id, type
 * and expiry passed in, and model states are mapped into PhoneConfirmUiState for
 * PhoneConfirmScreen. Failure effects go through handleFailure to the notice channel or the
 * wait-confirmation sheet, an expiry effect raises a dialog, and all other effects go to
 * showEffect.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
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

@Composable
fun PhoneConfirmController(
    processId: String,
    phone: String?,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    processType: ProcessType,
    productType: Config.ProductType,
    resourceMapper: ResourceMapper,
    viewModelFactory: ViewModelProvider.Factory,
    onBack: () -> Unit,
    showEffect: (PhoneConfirm.Effect) -> Unit,
) {
    val context = LocalContext.current
    // Composing without a ViewModelStoreOwner fails here with this message, because the model
    // lookup below needs its store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // The fixed key makes every call under the same store owner reuse one model instance, so the
    // factory is only used on first creation; the generic cast cannot be checked at runtime.
    @Suppress("UNCHECKED_CAST")
    val model = ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelFactory)
        .get("PhoneConfirm", RuntimeViewModel::class.java) as RuntimeViewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>

    // Remembered so one channel outlives recompositions and is shared by effect handling,
    // exception handling and the screen that reads notices; with the default rendezvous capacity,
    // each send waits for a receiver.
    val notices = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    // Held with plain remember, so an open sheet is lost on configuration change, unlike the
    // saveable dialog flag below.
    var waitConfirmationState by remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val waitConfirmationSheetState = rememberModalBottomSheetState()
    var isShowExpireDialog by rememberSaveable {
        mutableStateOf(false)
    }

    model.effects.observe { effect ->
        when (effect) {
            is PhoneConfirm.Effect.ShowFailure -> {
                // handleFailure either posts a notice or calls this lambda with an expiry time
                // that opens the sheet; its expireAt shadows the parameter of the same name.
                handleFailure(notices, effect.failure, resourceMapper) { expireAt ->
                    waitConfirmationState = WaitConfirmationBottomSheetData(expireAt)
                }

            }
            is PhoneConfirm.Effect.ShowExpireDialog -> {
                isShowExpireDialog = true
            }
            else -> showEffect(effect)
        }
    }

    // Every exception from the model shows the same generic alert, whatever its type.
    model.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // The screen shows Init until the first model state arrives.
    val state by model.states.observeAsUiState(initialState = PhoneConfirmUiState.Init) { state ->
        state.mapToUiState(
            resourceMapper = resourceMapper,
            phone = phone,
            codeLength = codeLength,
            nextAvailableFrom = nextAvailableFrom
        )
    }

    PhoneConfirmScreen(
        state = state,
        processType = processType,
        notices = notices,
        onNavigateUp = onBack,
        onRetry = { model.handleAction(PhoneConfirm.Action.Retry(processType, processId)) },
        productType = productType,
        onChangeCode = { code ->
            model.handleAction(PhoneConfirm.Action.CodeChanged(code, codeLength, processType, processId, expireAt))
        },
        onHelp = {
            model.handleAction(PhoneConfirm.Action.ShowHelp)
        },
        onForgot = {
            model.handleAction(PhoneConfirm.Action.Forgot(processType, processId))
        }
    )

    if (isShowExpireDialog) {
        // Restart only sends the action; the dialog stays until onDismiss clears the flag.
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = {
                model.handleAction(PhoneConfirm.Action.RestartProcess)
            },
            onDismiss = {
                isShowExpireDialog = false
            })
    }

    waitConfirmationState?.let { data ->
        WaitConfirmationBottomSheet(
            data = data,
            sheetState = waitConfirmationSheetState,
            onDismiss = {
                waitConfirmationSheetState.dismiss(coroutineScope) {
                    // Cleared inside the callback passed to dismiss, and once it is null the sheet
                    // leaves composition.
                    waitConfirmationState = null
                }
            }
        )
    }

    // With Unit as key, this runs once each time the controller enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.handleAction(PhoneConfirm.Action.SendAnalyticsForScreen(processType))
    }
}
