// Stand-in for the SafeDK SDK (stubs/): takes the intents it is shown and does nothing with them; see README.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
