/*
 * Runs a VK ID binding round trip in its own activity. onCreate restores or creates a uuid, and
 * only on a fresh start it sends the user to the VK ID authorize URL with that uuid and the
 * redirect URL. An answer delivered to onNewIntent ends the activity with a result only when its
 * uuid matches. The uuid is the one piece of state these steps share, so onSaveInstanceState keeps
 * it across recreation.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.socialAccounts.SocialAccountScreen
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import java.util.UUID

/**
 * Hosts the VK ID binding: opens VK ID's sign-in with a new uuid; its answer comes back to the
 * redirect URL with a silent token, which this finishes with (the extras the profile reads).
 */
class VkIdActivity : ComponentActivity() {
    private lateinit var uuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reusing the saved uuid lets an answer to a request sent before recreation still match in
        // onNewIntent. A new uuid is made only when there is nothing saved.
        uuid = savedInstanceState?.getString(EXTRA_UUID) ?: UUID.randomUUID().toString()
        // Opening only without saved state keeps a recreated activity, for example after rotation,
        // from sending the user to VK ID a second time.
        if (savedInstanceState == null) open()
        setContent {
            SocialAccountScreen(
                getString(R.string.auth_social_account_vk),
                remember { Channel<Notice>() },
                ::finish,
                ::open
            )
        }
    }

    /**
     * When no app can view the URL, the activity closes without setting a result, so the caller
     * gets RESULT_CANCELED.
     */
    private fun open() = try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.auth_vk_id_authorize_url)).buildUpon()
            .appendQueryParameter("uuid", uuid)
            .appendQueryParameter("redirect_uri", getString(R.string.vk_external_oauth_redirect_url))
            .build()))
    } catch (e: ActivityNotFoundException) {
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_UUID, uuid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val answer = intent.data ?: return
        // Intents without data, or with a missing or different uuid, are ignored and the activity
        // stays open. A missing silent_token still finishes the activity, with a null token extra.
        if (answer.getQueryParameter("uuid") != uuid) return
        setResult(RESULT_OK, Intent().putExtra(EXTRA_UUID, uuid)
            .putExtra("ru.evtatia.sdk.auth.VkIdSilentToken", answer.getQueryParameter("silent_token")))
        finish()
    }

    companion object {
        private const val EXTRA_UUID = "ru.evtatia.sdk.auth.VkIdUuid"

        fun createIntent(context: Context, config: Config): Intent =
            Intent(context, VkIdActivity::class.java).putExtra(AuthActivity.EXTRA_CONFIG, config)
    }
}
