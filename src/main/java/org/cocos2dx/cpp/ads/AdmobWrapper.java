/*
 * Loads and shows one rewarded ad at a time through the Google Mobile Ads SDK, and reports each
 * step to native game code through the static native callbacks. init starts the SDK and asks for
 * the first ad once setup completes. The held ad and the loading flag together make createRewarded
 * start at most one request, and never while an ad is held. When an ad is dismissed or fails to
 * show, the held ad is dropped and loadRewarded queues a fresh request on the UI thread, so the
 * load, show, reload cycle repeats.
 */
package org.cocos2dx.cpp.ads;

import com.funstudio.dungeonheroes.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.cpp.DungeonActivity;

public class AdmobWrapper {
    private static final String TAG = "AdmobWrapper";
    /**
     * Set from a successful load until the ad is dismissed or fails to show; isRewardedLoaded and
     * showRewarded both key off it.
     */
    private static RewardedAd rewardedAd;
    /**
     * Raised before a request and lowered in both load callbacks, so calls made while a request is
     * pending are ignored.
     */
    private static boolean rewardedLoading = false;

    public static void createRewarded() {
        if (!isRewardedLoaded() && !rewardedLoading) {
            rewardedLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            String adUnitId = DungeonActivity.instance.getString(R.string.admob_rewarded);
            RewardedAd.load(DungeonActivity.instance, adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // The ad is stored before onRewardedLoaded runs, so isRewardedLoaded already
                    // returns true inside that native callback.
                    rewardedAd = ad;
                    onRewardedLoaded();
                    rewardedLoading = false;
                    // Each load delivers a new ad object, so the content callback is attached here
                    // for every ad.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            onRewardedOpened();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            onRewardedOpenFailed();
                            // Clearing the field before reloading matters, because createRewarded
                            // refuses to load while an ad is held.
                            rewardedAd = null;
                            loadRewarded();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            onRewardedClosed();
                            // Cleared for the same reason as the failed-show case, so that
                            // loadRewarded can actually start a new request.
                            rewardedAd = null;
                            loadRewarded();
                        }

                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                        }
                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Nothing retries here; another attempt starts only when createRewarded or
                    // loadRewarded is called again.
                    onRewardedLoadedFailed();
                    rewardedAd = null;
                    rewardedLoading = false;
                }
            });
        }
    }

    public static void init() {
        MobileAds.initialize(DungeonActivity.instance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The first rewarded request is made only after the SDK reports that
                // initialization finished.
                createRewarded();
            }
        });
    }

    public static boolean isInterstitialLoaded() {
        return false;
    }

    public static void loadInterstitial() {

    }

    public static boolean isRewardedLoaded() {
        return rewardedAd != null;
    }

    public static void loadRewarded() {
        // createRewarded does not switch threads itself, so this wrapper posts it to the UI
        // thread.
        DungeonActivity.instance.runOnUiThread(() -> {
            createRewarded();
        });
    }

    public static void showInterstial() {

    }

    public static void showRewarded() {
        // Does nothing when no ad is held. The reward listener fires onRewardedReward, while the
        // opened and closed events come from the content callback set at load time.
        if (rewardedAd != null) {
            DungeonActivity.instance.runOnUiThread(() -> {
                rewardedAd.show(DungeonActivity.instance, item -> {
                    onRewardedReward();
                });
            });
        }
    }

    public static void debugView() {
        // Opens the SDK's ad inspector screen; the close result is not acted on.
        MobileAds.openAdInspector(DungeonActivity.instance, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(final AdInspectorError error) {
                // Error will be non-null if ad inspector closed due to an error.
            }
        });
    }

    /**
     * These bodies are supplied by the native game code through JNI.
     */
    private static native void onInterstitialClosed();
    private static native void onInterstitialLoaded();
    private static native void onInterstitialLoadedFailed();
    private static native void onInterstitialOpened();
    private static native void onRewardedClosed();
    private static native void onRewardedLoaded();
    private static native void onRewardedLoadedFailed();
    private static native void onRewardedOpened();
    private static native void onRewardedOpenFailed();
    private static native void onRewardedReward();

}
