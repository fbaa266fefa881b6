// Stand-in for the game's native side (stubs/): receives AdmobWrapper's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.ads.AdmobWrapper.class)
public class ShadowAdmobWrapper {
    @Implementation
    protected static void onInterstitialClosed() {
        NativeGame.call("AdmobWrapper.onInterstitialClosed");
    }

    @Implementation
    protected static void onInterstitialLoaded() {
        NativeGame.call("AdmobWrapper.onInterstitialLoaded");
    }

    @Implementation
    protected static void onInterstitialLoadedFailed() {
        NativeGame.call("AdmobWrapper.onInterstitialLoadedFailed");
    }

    @Implementation
    protected static void onInterstitialOpened() {
        NativeGame.call("AdmobWrapper.onInterstitialOpened");
    }

    @Implementation
    protected static void onRewardedClosed() {
        NativeGame.call("AdmobWrapper.onRewardedClosed");
    }

    @Implementation
    protected static void onRewardedLoaded() {
        NativeGame.call("AdmobWrapper.onRewardedLoaded");
    }

    @Implementation
    protected static void onRewardedLoadedFailed() {
        NativeGame.call("AdmobWrapper.onRewardedLoadedFailed");
    }

    @Implementation
    protected static void onRewardedOpened() {
        NativeGame.call("AdmobWrapper.onRewardedOpened");
    }

    @Implementation
    protected static void onRewardedOpenFailed() {
        NativeGame.call("AdmobWrapper.onRewardedOpenFailed");
    }

    @Implementation
    protected static void onRewardedReward() {
        NativeGame.call("AdmobWrapper.onRewardedReward");
    }
}
