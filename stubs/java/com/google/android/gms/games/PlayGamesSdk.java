// Stand-in for the Play Games SDK (stubs/): a sign-in service, not rebuilt; see README.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
