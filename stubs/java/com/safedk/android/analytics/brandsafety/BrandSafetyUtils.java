// Stand-in for the SafeDK SDK (stubs/): records the intents it is shown; see README.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class BrandSafetyUtils {
    public static final List<Intent> detectedClicks = new ArrayList<>();

    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        detectedClicks.add(intent);
    }
}
