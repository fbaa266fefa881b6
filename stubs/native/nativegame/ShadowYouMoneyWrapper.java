// Stand-in for the game's native side (stubs/): receives YouMoneyWrapper's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.YouMoneyWrapper.class)
public class ShadowYouMoneyWrapper {
    @Implementation
    protected static void onGotToken(String token) {
        NativeGame.call("YouMoneyWrapper.onGotToken", token);
    }
}
