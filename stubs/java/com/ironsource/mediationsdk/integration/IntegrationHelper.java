// Stand-in for ironSource's legacy mediation API (stubs/): loads, shows and rewards ads locally; see README.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * Only logs; the real helper checks the adapters and logs what it finds.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "stand-in SDK: no adapters to validate");
    }
}
