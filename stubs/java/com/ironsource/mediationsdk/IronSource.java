// Stand-in for ironSource's legacy mediation API (stubs/): loads, shows and rewards ads locally; see README.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    /** Test switches: the next load (interstitial or rewarded video) or show fails; each is reset when used. */
    public static boolean failNextLoad;
    public static boolean failNextShow;
    /** Whether the app last reported onPause (true) or onResume (false). */
    public static boolean paused;

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * appKey and the activity are ignored; only REWARDED_VIDEO starts a load here, while
     * interstitials wait for loadInterstitial, as in the real legacy API.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            loadRewardedVideo();
        }
    }

    /** Rewarded videos load by themselves, after init and after each show. */
    private static void loadRewardedVideo() {
        boolean fail = takeFailNextLoad();
        post(() -> {
            rewardedVideoAvailable = !fail;
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(!fail);
        });
    }

    public static void loadInterstitial() {
        boolean fail = takeFailNextLoad();
        post(() -> {
            interstitialReady = !fail;
            if (fail) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "load failed by test switch"));
            } else {
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showRewardedVideo(String placementName) {
        boolean fail = takeFailNextShow() || !rewardedVideoAvailable;
        if (!fail) {
            rewardedVideoAvailable = false;
        }
        post(() -> {
            if (fail) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no video available, or show failed by test switch"));
                return;
            }
            // Unlike the real SDK, no video plays: open, start, end, reward and close fire in one
            // main-thread task, and the next load starts at once.
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName, "reward", 1));
            rewardedVideoListener.onRewardedVideoAdClosed();
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
            loadRewardedVideo();
        });
    }

    public static void showInterstitial(String placementName) {
        boolean fail = takeFailNextShow() || !interstitialReady;
        if (!fail) {
            interstitialReady = false;
        }
        post(() -> {
            if (fail) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial ready, or show failed by test switch"));
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    /**
     * Unlike the real SDK, onPause and onResume only record the state in paused; nothing is
     * suspended or resumed.
     */
    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    private static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    private static boolean takeFailNextShow() {
        boolean fail = failNextShow;
        failNextShow = false;
        return fail;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
