// Stand-in for the AppMetrica analytics SDK (stubs/): reporters that record revenue; see README.
package io.appmetrica.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppMetrica {
    private static final Map<String, IReporter> reporters = new HashMap<>();

    private AppMetrica() {
    }

    public static synchronized IReporter getReporter(Context context, String apiKey) {
        IReporter reporter = reporters.get(apiKey);
        if (reporter == null) {
            reporter = new IReporter();
            reporters.put(apiKey, reporter);
        }
        return reporter;
    }
}
