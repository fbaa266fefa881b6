// Stand-in for the game's native side (stubs/): receives AdsAppLovinMax's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.ads.AdsAppLovinMax.class)
public class ShadowAdsAppLovinMax {
    @Implementation
    protected static void onRewardedReward() {
        NativeGame.call("AdsAppLovinMax.onRewardedReward");
    }

    @Implementation
    protected static void onRewardedLoaded() {
        NativeGame.call("AdsAppLovinMax.onRewardedLoaded");
    }

    @Implementation
    protected static void onRewardedLoadedFailed() {
        NativeGame.call("AdsAppLovinMax.onRewardedLoadedFailed");
    }

    @Implementation
    protected static void onRewardedClosed() {
        NativeGame.call("AdsAppLovinMax.onRewardedClosed");
    }

    @Implementation
    protected static void onRewardedOpened() {
        NativeGame.call("AdsAppLovinMax.onRewardedOpened");
    }

    @Implementation
    protected static void onAdRevenuePaid(float revenue, String unit, String imp) {
        NativeGame.call("AdsAppLovinMax.onAdRevenuePaid", revenue, unit, imp);
    }
}
