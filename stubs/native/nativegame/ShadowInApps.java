// Stand-in for the game's native side (stubs/): receives InApps's native callbacks.
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(org.cocos2dx.cpp.InApps.class)
public class ShadowInApps {
    @Implementation
    protected static void nativeResultDetails(boolean success, float price, String priceLocal, String productId, String description, String name, String currency) {
        NativeGame.call("InApps.nativeResultDetails", success, price, priceLocal, productId, description, name, currency);
    }

    @Implementation
    protected static void nativeResultDetailsFinished(boolean success) {
        NativeGame.call("InApps.nativeResultDetailsFinished", success);
    }

    @Implementation
    protected static void nativeResultPurchase(String currency, float price, String productId, String name, String signature, String token) {
        NativeGame.call("InApps.nativeResultPurchase", currency, price, productId, name, signature, token);
    }

    @Implementation
    protected static void nativeResultPurchaseFailed(String error, int response, String debugMessage) {
        NativeGame.call("InApps.nativeResultPurchaseFailed", error, response, debugMessage);
    }

    @Implementation
    protected static void nativeResultRestored(String id, String key) {
        NativeGame.call("InApps.nativeResultRestored", id, key);
    }

    @Implementation
    protected static void nativeResultRestoreFinished() {
        NativeGame.call("InApps.nativeResultRestoreFinished");
    }

    @Implementation
    protected static void nativeOnBillingUnavailable() {
        NativeGame.call("InApps.nativeOnBillingUnavailable");
    }
}
