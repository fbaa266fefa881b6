// Stand-in for the Yandex Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        boolean fail = RewardedAdLoader.failNextShow;
        RewardedAdLoader.failNextShow = false;
        // All callbacks come in one main-thread post; a real ad waits on the user.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener may clear itself from its last callback, so it is read once.
            RewardedAdEventListener l = listener;
            if (fail) {
                l.onAdFailedToShow(new AdError());
                return;
            }
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            l.onRewarded(new Reward());
            l.onAdDismissed();
        });
    }
}
