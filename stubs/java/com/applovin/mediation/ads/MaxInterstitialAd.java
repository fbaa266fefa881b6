// Stand-in for the AppLovin MAX SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

/** One full-screen ad unit; MaxRewardedAd uses it too, and a rewarded listener gets the reward. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fail = AppLovinSdk.failNextLoad;
        AppLovinSdk.failNextLoad = false;
        // In this stub, loading fetches nothing. On the next main-loop turn it reports a new local
        // ad, or a failure if failNextLoad was set, whereas the AppLovin SDK requests an ad from
        // its networks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                ad = null;
                listener.onAdLoadFailed(adUnitId, new MaxError("load failed by test switch"));
            } else {
                ad = new MaxAd();
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd(Activity activity) {
        MaxAd shown = ad;
        ad = null;
        boolean fail = AppLovinSdk.failNextShow || shown == null;
        AppLovinSdk.failNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdDisplayFailed(shown, new MaxError("no ad ready, or show failed by test switch"));
                return;
            }
            listener.onAdDisplayed(shown);
            if (listener instanceof MaxRewardedAdListener rewardedListener) {
                rewardedListener.onUserRewarded(shown, new MaxReward());
            }
            listener.onAdHidden(shown);
        });
    }
}
