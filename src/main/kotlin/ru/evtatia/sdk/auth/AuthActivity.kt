package ru.evtatia.sdk.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * The sign-in component's entry: hosts its screens' fragments in a navigation graph. It is started
 * with a [Config] ([createIntent]) and finishes with a [ResultData] under [EXTRA_RESULT] once the
 * user has signed in.
 */
class AuthActivity : FragmentActivity() {
    /**
     * Read on every access. An intent not built by createIntent has no config, and the cast
     * throws.
     */
    val config: Config get() = intent.getSerializableExtra(EXTRA_CONFIG) as Config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a first start. After recreation the fragment manager restores the host, and
        // replacing it again would reset the navigation back stack.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.auth_navigation)
            // As primary navigation fragment, the host gets system back presses for its graph's
            // back stack first.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    companion object {
        const val EXTRA_CONFIG = "ru.evtatia.sdk.auth.config"
        const val EXTRA_RESULT = "ru.evtatia.sdk.auth.result"

        fun createIntent(context: Context, config: Config): Intent =
            Intent(context, AuthActivity::class.java).putExtra(EXTRA_CONFIG, config)
    }
}
