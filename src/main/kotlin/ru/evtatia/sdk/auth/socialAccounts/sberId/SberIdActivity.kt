/*
 * Runs SberId's reducer in an activity. The first creation sends Start, with a dialog only when a
 * dialog title was passed. The answer sent to the return URL comes back through onNewIntent as
 * Answer. The controller draws the dialog and the sign-in, and a Return effect ends the activity
 * with RESULT_OK.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.sberId.presentation.SberIdController
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * Hosts the Sber ID binding: opens Sber ID's sign-in, whose answer comes back to the return URL
 * (a new intent with the answer as its data); finishes with that answer as its result's data.
 */
class SberIdActivity : ComponentActivity() {
    private val viewModel by viewModels<RuntimeViewModel<SberId.State, SberId.Action, SberId.Effect>> {
        viewModelFactory { initializer { RuntimeViewModel(SberId.State(), SberId::logic) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogTitle = intent.getStringExtra(EXTRA_DIALOG_TITLE)
        // Any title extra turns the dialog on. Start is sent only on first creation, so recreation
        // does not restart the flow.
        if (savedInstanceState == null) viewModel.handleAction(SberId.Action.Start(withDialog = dialogTitle != null))
        setContent {
            // With no title, the controller gets an empty one. Only Return is acted on, and back
            // finishes without a result.
            SberIdController(viewModel, dialogTitle.orEmpty(), showEffect = { effect ->
                if (effect is SberId.Effect.Return) {
                    setResult(RESULT_OK, Intent().setData(effect.uri))
                    finish()
                }
            }, onBack = ::finish)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without data are ignored.
        intent.data?.let { viewModel.handleAction(SberId.Action.Answer(it)) }
    }

    companion object {
        private const val EXTRA_DIALOG_TITLE = "ru.evtatia.sdk.auth.sberDialogTitle"

        /**
         * A null dialogTitle leaves no title to read, so the activity goes straight to the
         * sign-in.
         */
        fun createIntent(
            context: Context,
            config: Config,
            parameters: SberOauthCodeParameters,
            returnUrl: String,
            dialogTitle: String?
        ): Intent =
            Intent(context, SberIdActivity::class.java).putExtra(AuthActivity.EXTRA_CONFIG, config)
                .putExtra("ru.evtatia.sdk.auth.sberOauthCodeParameters", parameters)
                .putExtra("ru.evtatia.sdk.auth.sberReturnUrl", returnUrl)
                .putExtra(EXTRA_DIALOG_TITLE, dialogTitle)
    }
}
