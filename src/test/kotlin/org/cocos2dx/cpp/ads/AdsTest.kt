/*
 * Tests the AdMob, AppLovin MAX, ironSource and Yandex ad wrappers and the consent manager. Static
 * flags on the SDK classes, such as failNextLoad, failNextShow and consentRefused, make the next
 * operation fail. Wrappers report to the native side through NativeGame.calls. native idles the
 * main looper, reads one wrapper's entries and clears the whole record, so each assertion sees
 * only what happened since the previous read. The AppLovin test also advances the looper clock to
 * check its retry schedule.
 */
package org.cocos2dx.cpp.ads

import android.os.Looper
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import nativegame.NativeGame
import org.cocos2dx.cpp.DungeonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each test walks one wrapper through its paths; a wrapper's static state is only used by its own test. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Built and resumed before each test body runs. The ironSource test pauses and resumes this
     * same controller.
     */
    private val controller = Robolectric.buildActivity(DungeonActivity::class.java).setup()
    private val looper = shadowOf(Looper.getMainLooper())

    /** Runs what is due on the UI thread, then returns and forgets the native callbacks of one wrapper. */
    private fun native(wrapper: String): List<String> {
        looper.idle()
        // For example, "AdmobWrapper.onRewardedLoaded()" becomes "onRewardedLoaded". Entries from
        // other wrappers are dropped from the result but still cleared.
        val calls = NativeGame.calls.filter { it.startsWith("$wrapper.") }.map { it.removePrefix("$wrapper.").removeSuffix("()") }
        NativeGame.calls.clear()
        return calls
    }

    @Test
    fun admobLoadsShowsRewardsAndReloads() {
        MobileAds.failNextLoad = true
        AdmobWrapper.init()
        assertEquals(listOf("onRewardedLoadedFailed"), native("AdmobWrapper"))
        // The empty second read shows that nothing further was reported after the failed load.
        assertEquals(listOf<String>(), native("AdmobWrapper"))
        assertFalse(AdmobWrapper.isRewardedLoaded())

        AdmobWrapper.loadRewarded()
        assertEquals(listOf("onRewardedLoaded"), native("AdmobWrapper"))
        assertTrue(AdmobWrapper.isRewardedLoaded())
        AdmobWrapper.showRewarded()
        // After a shown rewarded ad closes, the wrapper is expected to reload, so the sequence
        // ends in onRewardedLoaded.
        assertEquals(listOf("onRewardedOpened", "onRewardedReward", "onRewardedClosed", "onRewardedLoaded"), native("AdmobWrapper"))

        MobileAds.failNextShow = true
        AdmobWrapper.showRewarded()
        assertEquals(listOf("onRewardedOpenFailed", "onRewardedLoaded"), native("AdmobWrapper"))

        AdmobWrapper.debugView()
        assertEquals(1, MobileAds.adInspectorOpenCount)
    }

    @Test
    fun appLovinGathersConsentLoadsShowsAndRetriesWithGrowingDelays() {
        // While consent is refused, init, load and show are expected to report nothing. A second
        // init with consent allowed is expected to load both the rewarded ad and the interstitial.
        UserMessagingPlatform.consentRefused = true
        AdsAppLovinMax.init()
        AdsAppLovinMax.loadInterstitial()
        AdsAppLovinMax.showInterstitial()
        assertEquals(listOf<String>(), native("AdsAppLovinMax"))
        UserMessagingPlatform.consentRefused = false
        AdsAppLovinMax.init()
        assertEquals(listOf("onRewardedLoaded"), native("AdsAppLovinMax"))
        assertTrue(GoogleMobileAdsConsentManager.getInstance(controller.get()).canRequestAds())
        assertTrue(AdsAppLovinMax.isInterstitialLoaded())

        AdsAppLovinMax.showRewarded()
        assertEquals(listOf("onRewardedOpened", "onRewardedReward", "onRewardedClosed", "onRewardedLoaded"), native("AdsAppLovinMax"))
        AdsAppLovinMax.showInterstitial()
        looper.idle()
        // After the interstitial is shown, another one is expected to be loaded once the looper
        // has idled.
        assertTrue(AdsAppLovinMax.isInterstitialLoaded())

        AppLovinSdk.failNextLoad = true
        AdsAppLovinMax.loadRewarded()
        assertEquals(listOf("onRewardedLoadedFailed"), native("AdsAppLovinMax"))
        // Attempt n waits 2^min(6, n) seconds: 2, 4, 8, 16, 32, 64 and 64 seconds for attempts 1
        // to 7. Nothing may fire 1 ms before each delay, and exactly one result must fire at it.
        // failNextLoad is set before idling so each retry reads it, and attempt 7 succeeds.
        for (attempt in 1..7) {
            val delay = Duration.ofSeconds(1L shl minOf(6, attempt))
            AppLovinSdk.failNextLoad = attempt < 7
            looper.idleFor(delay.minusMillis(1))
            assertEquals(listOf<String>(), native("AdsAppLovinMax"))
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(listOf(if (attempt < 7) "onRewardedLoadedFailed" else "onRewardedLoaded"), native("AdsAppLovinMax"))
        }

        AdsAppLovinMax.debugView()
        assertEquals(1, AppLovinSdk.mediationDebuggerShowCount)
    }

    @Test
    fun ironSourceUsesTheActivitysWrapperAndFollowsItsPauseAndResume() {
        IronSourceWrapper.init()
        // Sorted because the order of the interstitial and rewarded loads is not fixed.
        assertEquals(listOf("onInterstitialLoaded", "onRewardedLoaded"), native("IronSourceWrapper").sorted())
        assertTrue(IronSourceWrapper.isRewardedLoaded())

        IronSourceWrapper.showRewarded()
        // After the rewarded ad is shown, a failed reload is expected, followed by a successful
        // one.
        assertEquals(listOf("onRewardedOpened", "onRewardedReward", "onRewardedClosed", "onRewardedLoadedFailed", "onRewardedLoaded"),
            native("IronSourceWrapper"))
        // showInterstial is the wrapper's method name as it stands.
        IronSourceWrapper.showInterstial()
        assertEquals(listOf("onInterstitialOpened", "onInterstitialClosed", "onInterstitialLoaded"), native("IronSourceWrapper"))
        IronSource.failNextShow = true
        IronSourceWrapper.showRewarded()
        assertEquals(listOf("onRewardedOpenFailed"), native("IronSourceWrapper"))

        // The activity's pause and resume are expected to be mirrored in IronSource.paused.
        controller.pause()
        assertTrue(IronSource.paused)
        controller.resume()
        assertFalse(IronSource.paused)
    }

    @Test
    fun yandexInitStartsItsOwnLoadThenShowsAndReloads() {
        YandexAd.init()
        assertEquals(listOf("onRewardedLoaded"), native("YandexAd"))
        // Yandex init is expected to trigger no AdmobWrapper callback.
        assertEquals(listOf<String>(), native("AdmobWrapper"))

        YandexAd.showRewarded()
        assertEquals(listOf("onRewardedOpened", "onRewardedReward", "onRewardedClosed", "onRewardedLoaded"), native("YandexAd"))
        // With both flags set, the show fails and the reload after it fails too, leaving no
        // rewarded ad loaded.
        RewardedAdLoader.failNextShow = true
        RewardedAdLoader.failNextLoad = true
        YandexAd.showRewarded()
        assertEquals(listOf("onRewardedOpenFailed", "onRewardedLoadedFailed"), native("YandexAd"))
        assertFalse(YandexAd.isRewardedLoaded())
    }

    @Test
    fun consentListenerIsCalledOnceOnSuccessAndOnFailure() {
        val activity = controller.get()
        val manager = GoogleMobileAdsConsentManager.getInstance(activity)
        val errors = mutableListOf<FormError?>()
        // The first gather fails, so the listener is called once with a non-null error. The second
        // succeeds, so it is called once with null, and ads may then be requested.
        UserMessagingPlatform.failNextUpdate = true
        manager.gatherConsent(activity) { errors.add(it) }
        looper.idle()
        assertEquals(1, errors.size)
        assertNotNull(errors[0])

        manager.gatherConsent(activity) { errors.add(it) }
        looper.idle()
        assertEquals(2, errors.size)
        assertNull(errors[1])
        assertTrue(manager.canRequestAds())

        assertFalse(manager.isPrivacyOptionsRequired)
        UserMessagingPlatform.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        // The property is expected to follow a status set after the manager was created.
        assertTrue(manager.isPrivacyOptionsRequired)
        var dismissed = 0
        manager.showPrivacyOptionsForm(activity) { dismissed++ }
        // The dismiss callback is expected to have run once without any looper idle.
        assertEquals(1, dismissed)
    }
}
