/*
 * Drives DungeonActivity under Robolectric and checks the bridges it exposes: the mail chooser,
 * the parameter string parser, the deeplink and purchase paths into TenjinWrapper and TenjinSDK,
 * and the Play Games setup. Each test launches the activity through start, which also drains the
 * main looper so work posted during launch has run before any assertion. Native callbacks are read
 * as strings from NativeGame.calls. clear empties that record before each test, and the deeplink
 * test empties it again between its two launches so the second launch is judged alone.
 */
package org.cocos2dx.cpp

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.google.android.gms.games.PlayGamesSdk
import com.tenjin.android.TenjinSDK
import nativegame.NativeGame
import org.cocos2dx.cpp.playgames.GooglePlayGamesServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * Runs before every test so that calls recorded by earlier tests do not leak into the expected
     * lists.
     */
    @Before
    fun clear() = NativeGame.calls.clear()

    /**
     * Builds an ACTION_MAIN intent whose data is the parsed uri, or no data when uri is null.
     * setup() takes the activity through create, start and resume.
     */
    private fun start(uri: String? = null): DungeonActivity {
        val launch = Intent(Intent.ACTION_MAIN, uri?.let(Uri::parse))
        val activity = Robolectric.buildActivity(DungeonActivity::class.java, launch).setup().get()
        // Without this idle, callbacks posted to the main thread during launch, such as the
        // deeplink reports, would not yet be in NativeGame.calls.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun mailOpensAChooserPinnedToTheMailAppOnlyWhenInstalled() {
        val activity = start()
        // The first send happens before any package with the mail app's name is installed, so the
        // inner intent is expected to carry no package.
        SendMail.openGmailWithAttachment("help@example.com", "Bug", "Log")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual mail intent in EXTRA_INTENT, and the recipients come back
        // as a string array.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertNull(mail.`package`)

        // After a package with that name is installed on the shadow package manager, the next send
        // is expected to pin the inner intent to it. nextStartedActivity hands out launches in
        // order, so the first chooser has already been consumed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gm" })
        SendMail.openGmailWithAttachment("help@example.com", "Bug", "Log")
        val pinned = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.google.android.gm", pinned.`package`)
    }

    @Test
    fun paramsParseKeysValuesAndBareKeys() {
        val params = ParamCollection()
        // Expected parse of this input: commas split it into three entries. Each entry splits at
        // its first colon only, so "mode:hard:x" keeps "hard:x" as its value. "tutorial" has no
        // colon, so it maps to the empty string.
        params.fromString("level:3,mode:hard:x,tutorial")
        assertEquals(mapOf("level" to "3", "mode" to "hard:x", "tutorial" to ""), params.Map())
        assertEquals("3", params.value("level"))
    }

    @Test
    fun deeplinkReachesNativeSettersThenOnGotDeeplink() {
        // The referrer_params value is percent-encoded and must reach the native setter decoded as
        // "utm_source=x". The three setters are expected in this order, with onGotDeeplink last.
        start("dungeonheroes://open?ad_network=unity&campaign_name=winter&referrer_params=utm_source%3Dx")
        assertEquals(listOf(
            "TenjinWrapper.setInstallSource(unity)",
            "TenjinWrapper.setInstallCampaign(winter)",
            "TenjinWrapper.setInstallReferrer(utm_source=x)",
            "TenjinWrapper.onGotDeeplink()"), NativeGame.calls.filter { it.startsWith("Tenjin") })
        NativeGame.calls.clear()
        // A launch with no data is still expected to report onGotDeeplink exactly once, with no
        // setter calls.
        start()
        assertEquals(listOf("TenjinWrapper.onGotDeeplink()"), NativeGame.calls.filter { it.startsWith("Tenjin") })
    }

    @Test
    fun purchasesAndEventsReachTenjin() {
        val activity = start()
        // Both purchases are expected as transactions with quantity 1. onPurchased has no token or
        // signature, so its line ends in two empty fields, which gives the two trailing spaces.
        TenjinWrapper.onVerifyPurchase("gem_pack", "tok", "signed", "USD", 2.5f)
        TenjinWrapper.onPurchased("no_ads", 1.0, "EUR")
        TenjinWrapper.customEvent("level_up")
        assertEquals(listOf(
            "transaction gem_pack USD 1 2.5 tok signed",
            "transaction no_ads EUR 1 1.0  ",
            "event level_up"), TenjinSDK.getInstance(activity, "TENJIN_API_KEY").calls.takeLast(3))
    }

    @Test
    fun playGamesComesFromTheFlavour() {
        val activity = start()
        // Launch is expected to initialize Play Games. The flavor's playServices is expected to be
        // the same object whether it is reached through this activity or through
        // DungeonActivity.instance, and its user id to be empty right after launch.
        assertTrue(PlayGamesSdk.initialized)
        assertSame(activity.flavor.playServices, DungeonActivity.instance.flavor.playServices)
        assertEquals("", GooglePlayGamesServices.getUserId())
    }
}
