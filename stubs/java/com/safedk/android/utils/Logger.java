// Stand-in for the SafeDK SDK (stubs/): its logger writes to the Android log; see README.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
