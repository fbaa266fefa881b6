/*
 * Wraps AdMob interstitial and rewarded-video ads for the cocos2d-x game and forwards each ad
 * event to native callbacks. Each public static entry point posts its work to the UI thread of
 * DungeonActivity.instance, so SDK calls run there in the order they were made. init creates the
 * shared rewarded ad and its listener and starts the first loads; loadRewarded and showRewarded
 * dereference that instance, so they must be called after init. The static flags mirror load state
 * for native code to poll, and the instance lifecycle methods forward pause, resume and destroy to
 * the rewarded ad once init has run.
 */
package org.cocos2dx.cpp.ads;

import android.util.Log;

import com.funstudio.dungeonheroes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.DungeonActivity;

public class AdsAdmob {
    /**
     * One rewarded ad shared by all calls; it stays null until init's runnable has run on the UI
     * thread.
     */
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Replaced by a new object for each load request that passes the guard, so the listener and
     * the flag always follow the newest request.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Set only by onAdLoaded; cleared when loadInterstitial starts a new request or when a load
     * fails.
     */
    private static boolean isInterstitialLoaded = false;
    /**
     * Set when a rewarded load finishes and cleared when the video closes.
     */
    private static boolean isRewardedLoaded = false;
    private static boolean isInitialized = false;
    /**
     * Holds the latest activity lifecycle state so that init can resume the rewarded ad if
     * onResume arrived before init.
     */
    private static boolean isResumed = false;

    public static boolean isInterstitialLoaded() {
        return isInterstitialLoaded;
    }

    public static boolean isRewardedLoaded() {
        return isRewardedLoaded;
    }

    // callback to cocos2dx
    private static native void onInterstitialLoaded();

    private static native void onInterstitialLoadedFailed();

    private static native void onInterstitialClosed();

    private static native void onInterstitialOpened();

    private static native void onRewardedReward();

    private static native void onRewardedLoaded();

    private static native void onRewardedLoadedFailed();

    private static native void onRewardedClosed();

    private static native void onRewardedOpened();

    public static void init() {
        DungeonActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set in the same UI-thread runnable that creates mRewardedVideoAd, before that
                // instance exists.
                isInitialized = true;
                // The completion callback loads both ads; the interstitial is also loaded at the
                // end of this block, and loadInterstitial skips the second request while the first
                // is still pending.
                MobileAds.initialize(DungeonActivity.instance, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Log.d("AdsAdmob", "onInitializationComplete");
                        loadRewarded();
                        loadInterstitial();
                    }
                });
                mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(DungeonActivity.instance);
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // Reports the earned reward separately from onRewardedClosed, so native
                        // code gets the reward and the close as two events.
                        onRewardedReward();
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // After a shown video, isRewardedLoaded stays false until a later
                        // loadRewarded succeeds, because nothing here reloads the rewarded ad
                        // automatically.
                        isRewardedLoaded = false;
                        onRewardedClosed();
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        onRewardedLoadedFailed();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        isRewardedLoaded = true;
                        onRewardedLoaded();
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        // The video start, not onRewardedVideoAdOpened, is what reports
                        // onRewardedOpened to native code.
                        onRewardedOpened();
                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });
                // If onResume ran before init, it skipped the resume because isInitialized was
                // false. For example, with onResume then init, isResumed is true here and the ad
                // is resumed now.
                if (isResumed) {
                    mRewardedVideoAd.resume(DungeonActivity.instance);
                }
                loadInterstitial();
            }
        });
    }

    public static void loadInterstitial() {
        DungeonActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps an already loaded or loading interstitial instead of replacing it with a
                // fresh request.
                if (mInterstitialAd != null && (mInterstitialAd.isLoaded() || mInterstitialAd.isLoading())) {
                    return;
                }
                isInterstitialLoaded = false;
                String id = DungeonActivity.instance.getString(R.string.admob_interstitial);
                mInterstitialAd = new InterstitialAd(DungeonActivity.instance);
                mInterstitialAd.setAdUnitId(id);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        onInterstitialClosed();
                        // Reloading on close keeps an interstitial ready for the next show. A
                        // failed load is not retried here, so native code must call
                        // loadInterstitial again after onInterstitialLoadedFailed.
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isInterstitialLoaded = false;
                        onInterstitialLoadedFailed();
                    }

                    @Override
                    public void onAdLoaded() {
                        isInterstitialLoaded = true;
                        onInterstitialLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        onInterstitialOpened();
                        // Code to be executed when the ad is displayed.
                    }
                });
            }
        });
    }

    public static void loadRewarded() {
        DungeonActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps a rewarded ad that is already loaded instead of requesting another.
                if (mRewardedVideoAd.isLoaded()) {
                    return;
                }
                String id = DungeonActivity.instance.getString(R.string.admob_rewarded);
                AdRequest adRequest = new AdRequest.Builder().build();
                mRewardedVideoAd.loadAd(id, adRequest);
            }
        });
    }

    public static void showInterstial() {
        DungeonActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no interstitial is ready, so callers should check
                // isInterstitialLoaded first. mInterstitialAd is non-null only after a
                // loadInterstitial runnable has run.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    public static void showRewarded() {
        DungeonActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Like showInterstial, this is a no-op unless a rewarded ad has finished loading.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    /**
     * These instance lifecycle hooks act on the static rewarded ad. Before init they only record
     * isResumed.
     */
    public void onPause() {
        isResumed = false;
        if (isInitialized) {
            mRewardedVideoAd.pause(DungeonActivity.instance);
        }
    }

    public void onResume() {
        isResumed = true;
        if (isInitialized) {
            mRewardedVideoAd.resume(DungeonActivity.instance);
        }
    }

    /**
     * Only the rewarded ad is destroyed here; the interstitial is left as it is.
     */
    public void onDestroy() {
        if (isInitialized) {
            mRewardedVideoAd.destroy(DungeonActivity.instance);
        }
    }
}
