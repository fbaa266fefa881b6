// Stand-in for the Yandex Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface RewardedAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onRewarded(Reward reward);

    void onAdImpression(ImpressionData impressionData);
}
