// Stand-in for the game's native side (stubs/): receives IronSourceWrapper's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.ads.IronSourceWrapper.class)
public class ShadowIronSourceWrapper {
    @Implementation
    protected static void onInterstitialClosed() {
        NativeGame.call("IronSourceWrapper.onInterstitialClosed");
    }

    @Implementation
    protected static void onInterstitialLoaded() {
        NativeGame.call("IronSourceWrapper.onInterstitialLoaded");
    }

    @Implementation
    protected static void onInterstitialLoadedFailed() {
        NativeGame.call("IronSourceWrapper.onInterstitialLoadedFailed");
    }

    @Implementation
    protected static void onInterstitialOpened() {
        NativeGame.call("IronSourceWrapper.onInterstitialOpened");
    }

    @Implementation
    protected static void onRewardedClosed() {
        NativeGame.call("IronSourceWrapper.onRewardedClosed");
    }

    @Implementation
    protected static void onRewardedLoaded() {
        NativeGame.call("IronSourceWrapper.onRewardedLoaded");
    }

    @Implementation
    protected static void onRewardedLoadedFailed() {
        NativeGame.call("IronSourceWrapper.onRewardedLoadedFailed");
    }

    @Implementation
    protected static void onRewardedOpened() {
        NativeGame.call("IronSourceWrapper.onRewardedOpened");
    }

    @Implementation
    protected static void onRewardedOpenFailed() {
        NativeGame.call("IronSourceWrapper.onRewardedOpenFailed");
    }

    @Implementation
    protected static void onRewardedReward() {
        NativeGame.call("IronSourceWrapper.onRewardedReward");
    }
}
