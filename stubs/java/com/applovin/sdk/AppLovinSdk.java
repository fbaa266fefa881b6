// Stand-in for the AppLovin MAX SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Test switches: the next load or show of any MAX ad fails; each is reset when used. */
    public static boolean failNextLoad;
    public static boolean failNextShow;
    /** How many times the mediation debugger was shown. */
    public static int mediationDebuggerShowCount;

    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * The configuration is ignored here; the real SDK reads the SDK key from it.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config,
                           SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /**
     * Only counts calls; the real SDK opens the mediation debugger.
     */
    public void showMediationDebugger() {
        mediationDebuggerShowCount++;
    }
}
