/*
 * Loads and shows rewarded ads through the Yandex Mobile Ads SDK, and forwards their events to
 * native game code. init must run first: on the UI thread it builds the one loader, attaches a
 * listener that stores each loaded ad, and requests the first ad. loadRewarded does nothing until
 * that loader exists. showRewarded attaches an event listener to the held ad and shows it. After
 * the ad is dismissed or fails to show, the ad is released and a new one is requested.
 */
package org.cocos2dx.cpp.ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import org.cocos2dx.cpp.DungeonActivity;

public class YandexAd {
    /**
     * Created once in init and reused for every request; the listener set there receives all load
     * results.
     */
    private static RewardedAdLoader mRewardedAdLoader;
    /**
     * Set by the load listener and cleared when showing ends; isRewardedLoaded just tests it.
     */
    private static RewardedAd mRewardedAd;

    public static void init() {
        DungeonActivity.instance.runOnUiThread(() -> {
            mRewardedAdLoader = new RewardedAdLoader(DungeonActivity.instance);
            mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    onRewardedLoaded();
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    // The held ad is left as it was, and no retry is made here.
                    onRewardedLoadedFailed();
                }
            });
            // Runs after the listener is attached in the same UI task, so the first result reaches
            // it.
            loadRewarded();
        });
    }

    public static boolean isRewardedLoaded() {
        return mRewardedAd != null;
    }

    public static void loadRewarded() {
        // Calls made before init's UI task has run are ignored.
        if (mRewardedAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder("YOUR_AD_UNIT_ID").build();

            // The outcome arrives through the load listener attached in init, not through a return
            // value.
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public static void showRewarded() {
        if (mRewardedAd != null) {
            DungeonActivity.instance.runOnUiThread(() -> {
                // A fresh event listener is attached just before each show.
                mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdFailedToShow(AdError adError) {
                        if (mRewardedAd != null) {
                            // The listener is detached and the ad dropped, so isRewardedLoaded
                            // stays false until the next load succeeds.
                            mRewardedAd.setAdEventListener(null);
                            mRewardedAd = null;
                        }

                        loadRewarded();
                        onRewardedOpenFailed();
                    }

                    @Override
                    public void onAdDismissed() {
                        if (mRewardedAd != null) {
                            mRewardedAd.setAdEventListener(null);
                            mRewardedAd = null;
                        }

                        // A new request is already under way by the time the native side hears the
                        // ad closed.
                        loadRewarded();
                        onRewardedClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when the user clicked the ad.
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        // Called when the user can be rewarded.
                        onRewardedReward();
                    }

                    @Override
                    public void onAdImpression(ImpressionData impressionData) {
                        // Called when an impression is recorded for an ad.
                        onRewardedOpened();
                    }
                });
                mRewardedAd.show(DungeonActivity.instance);
            });
        }
    }

    public static void debugView() {
    }

    private static native void onRewardedClosed();
    private static native void onRewardedLoaded();
    private static native void onRewardedLoadedFailed();
    private static native void onRewardedOpened();
    private static native void onRewardedOpenFailed();
    private static native void onRewardedReward();
}
