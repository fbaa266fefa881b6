// Stand-in for the game's native side (stubs/): receives GooglePlayGamesServices's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.playgames.GooglePlayGamesServices.class)
public class ShadowGooglePlayGamesServices {
    @Implementation
    protected static void nativeOnSign() {
        NativeGame.call("GooglePlayGamesServices.nativeOnSign");
    }

    @Implementation
    protected static void nativeOnError() {
        NativeGame.call("GooglePlayGamesServices.nativeOnError");
    }

    @Implementation
    protected static void nativeOnSavedData() {
        NativeGame.call("GooglePlayGamesServices.nativeOnSavedData");
    }

    @Implementation
    protected static void nativeOnLoadedData(String data) {
        NativeGame.call("GooglePlayGamesServices.nativeOnLoadedData", data);
    }

    @Implementation
    protected static void nativeOnRemovedData() {
        NativeGame.call("GooglePlayGamesServices.nativeOnRemovedData");
    }

    @Implementation
    protected static void nativeOnSignOut() {
        NativeGame.call("GooglePlayGamesServices.nativeOnSignOut");
    }

    @Implementation
    protected static void nativeOnSignFailed() {
        NativeGame.call("GooglePlayGamesServices.nativeOnSignFailed");
    }
}
