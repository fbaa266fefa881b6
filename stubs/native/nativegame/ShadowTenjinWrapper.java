// Stand-in for the game's native side (stubs/): receives TenjinWrapper's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.TenjinWrapper.class)
public class ShadowTenjinWrapper {
    @Implementation
    protected static void setInstallSource(String source) {
        NativeGame.call("TenjinWrapper.setInstallSource", source);
    }

    @Implementation
    protected static void setInstallCampaign(String campaign) {
        NativeGame.call("TenjinWrapper.setInstallCampaign", campaign);
    }

    @Implementation
    protected static void setInstallReferrer(String referrer) {
        NativeGame.call("TenjinWrapper.setInstallReferrer", referrer);
    }

    @Implementation
    protected static void onGotDeeplink() {
        NativeGame.call("TenjinWrapper.onGotDeeplink");
    }
}
