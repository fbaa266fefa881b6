/*
 * Runs Esia's reducer in an activity. The first creation sends Open, and the sign-in's answer
 * arrives through onNewIntent as Answer. The resulting Return effect ends the activity with
 * RESULT_OK and the answer's URI as data.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia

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
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.esia.presentation.EsiaController
import ru.evtatia.sdk.march.RuntimeViewModel

/** Hosts the ESIA binding: opens ESIA's sign-in page and finishes with its answer (a new intent's data). */
class EsiaActivity : ComponentActivity() {
    private val viewModel by viewModels<RuntimeViewModel<Esia.State, Esia.Action, Esia.Effect>> {
        viewModelFactory { initializer { RuntimeViewModel(Esia.State, Esia::logic) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent only on first creation, so a recreated activity does not open the sign-in again.
        if (savedInstanceState == null) viewModel.handleAction(Esia.Action.Open)
        setContent {
            // showEffect acts only on Return. Back finishes without setting a result, so the
            // caller sees a cancel.
            EsiaController(viewModel, showEffect = { effect ->
                if (effect is Esia.Effect.Return) {
                    setResult(RESULT_OK, Intent().setData(effect.uri))
                    finish()
                }
            }, onBack = ::finish)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without data are ignored.
        intent.data?.let { viewModel.handleAction(Esia.Action.Answer(it)) }
    }

    companion object {
        /**
         * The config goes under AuthActivity's key, and the code parameters go under this
         * activity's own key.
         */
        fun createIntent(context: Context, config: Config, parameters: EsiaOauthCodeParameters): Intent =
            Intent(context, EsiaActivity::class.java).putExtra(AuthActivity.EXTRA_CONFIG, config)
                .putExtra("ru.evtatia.sdk.auth.esiaOauthCodeParameters", parameters)
    }
}
