// Stand-in for the game's native side (stubs/): receives YandexAd's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.ads.YandexAd.class)
public class ShadowYandexAd {
    @Implementation
    protected static void onRewardedClosed() {
        NativeGame.call("YandexAd.onRewardedClosed");
    }

    @Implementation
    protected static void onRewardedLoaded() {
        NativeGame.call("YandexAd.onRewardedLoaded");
    }

    @Implementation
    protected static void onRewardedLoadedFailed() {
        NativeGame.call("YandexAd.onRewardedLoadedFailed");
    }

    @Implementation
    protected static void onRewardedOpened() {
        NativeGame.call("YandexAd.onRewardedOpened");
    }

    @Implementation
    protected static void onRewardedOpenFailed() {
        NativeGame.call("YandexAd.onRewardedOpenFailed");
    }

    @Implementation
    protected static void onRewardedReward() {
        NativeGame.call("YandexAd.onRewardedReward");
    }
}
