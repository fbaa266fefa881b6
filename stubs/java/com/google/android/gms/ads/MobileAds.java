// Stand-in for the Google Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Test switches: the next load or show fails; each is reset when used. */
    public static boolean failNextLoad;
    public static boolean failNextShow;
    /** How many times the ad inspector was opened. */
    public static int adInspectorOpenCount;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /**
     * Calls back at once with no error; the real SDK first shows the inspector.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        adInspectorOpenCount++;
        listener.onAdInspectorClosed(null);
    }
}
