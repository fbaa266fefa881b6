// Stand-in for the Tenjin attribution SDK (stubs/): see TenjinSDK and the README.
package com.tenjin.android;

import java.util.Map;

public interface Callback {
    void onSuccess(boolean clicked, boolean fromCache, Map<String, String> data);
}
