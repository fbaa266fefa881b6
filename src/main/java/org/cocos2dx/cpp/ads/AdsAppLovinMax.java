package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.funstudio.dungeonheroes.R;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.DungeonActivity;

/**
 * Static wrapper over one rewarded and one interstitial MAX ad, reporting rewarded events to
 * native code through the declared native callbacks.
 */
public class AdsAppLovinMax {

    private static MaxInterstitialAd interstitialAd;
    private static int retryAttempt;
    private static MaxRewardedAd rewardedAd;
    private static Activity app;
    private static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;


    public static void init() {
        app = DungeonActivity.instance;
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(DungeonActivity.instance);
        // The AppLovin SDK is initialized only once consent gathering has finished and allows
        // ads to be requested.
        googleMobileAdsConsentManager.gatherConsent(DungeonActivity.instance, consentError -> {
            if (!googleMobileAdsConsentManager.canRequestAds()) {
                return;
            }
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(
                            DungeonActivity.instance.getString(R.string.applovin_sdk)
                    )
                    .setMediationProvider("max")
                    .build();

            // Both ad objects are created only after initialization completes, so until then the
            // isLoaded checks return false and the show and load calls that check for null do nothing.
            AppLovinSdk.getInstance(app).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized, start loading ads
                    createRewardedAd();
                    createInterstitialAd();
                }
            });
        });

    }

    private static native void onRewardedReward();

    private static native void onRewardedLoaded();

    private static native void onRewardedLoadedFailed();

    private static native void onRewardedClosed();

    private static native void onRewardedOpened();

    private static native void onAdRevenuePaid(float revenue, String unit, String imp);
    
    private static void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance(DungeonActivity.instance.getString(R.string.applovin_reward_unit_id), app);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Rewarded ad is ready to be shown. 'rewardedAd.isReady()' will now return 'true'
                retryAttempt = 0;
                onRewardedLoaded();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Rewarded ad failed to load. Retry with exponentially higher delays, up to 64 seconds.

                Log.d("ApplovinSdk", "Load ad error:");
                Log.d("ApplovinSdk", error.getMessage());
                onRewardedLoadedFailed();

                retryAttempt++;
                // Delay doubles per failure and is capped at 2^6 seconds: attempt 1 waits 2 s,
                // attempt 3 waits 8 s, attempt 6 and later wait 64 s. A successful load resets the
                // counter, so later failures start again at 2 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
                // Handler() binds to the calling thread's looper, so this callback must run on a
                // thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    rewardedAd.loadAd();
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                onRewardedOpened();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // Rewarded ad failed to display. Load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // rewarded ad is hidden. Pre-load the next ad.
                rewardedAd.loadAd();
                onRewardedClosed();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                onRewardedReward();
            }
        });

        // Load the first ad
        loadRewarded();
    }

    private static void createInterstitialAd() {
        String id = DungeonActivity.instance.getString(R.string.applovin_inter_unit_id);
        interstitialAd = new MaxInterstitialAd(id, app);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Interstitial ad is ready to be shown. 'interstitialAd.isReady()' will now return 'true'

                Log.d("ApplovinWrapper", "loaded");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Log.d("ApplovinWrapper", "displayed");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                Log.d("ApplovinWrapper", "hiden");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Log.d("ApplovinWrapper", "clicked");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Interstitial ad failed to load. Retry after 2 seconds.
                Log.d("ApplovinWrapper", "load failed");

                // Interstitial failures retry at a fixed 2 seconds with no cap on attempts.
                long delayMillis = TimeUnit.SECONDS.toMillis( 2 );
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    interstitialAd.loadAd();
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // Interstitial ad failed to display. Load the next ad
                Log.d("ApplovinWrapper", "display failed");
                interstitialAd.loadAd();
            }
        });
        // Load the first ad
        interstitialAd.loadAd();
    }

    public static boolean isRewardedLoaded() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public static void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public static void loadRewarded() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    /**
     * Does nothing when the ad is not ready; the caller gets no failure callback in that case.
     */
    public static void showRewarded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd(app);
        }
    }

    public static void showInterstitial() {
            // Showing is posted to the UI thread; an IllegalStateException from the SDK there is
            // swallowed, so the ad is silently not shown. Before SDK initialization there is no
            // interstitialAd, and nothing is shown.
            app.runOnUiThread(
                    () -> {
                        try {
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                interstitialAd.showAd(app);
                            }
                        } catch (IllegalStateException e) {

                        }
                    });
    }

    public static void debugView() {
        AppLovinSdk.getInstance(app).showMediationDebugger();
    }
}
