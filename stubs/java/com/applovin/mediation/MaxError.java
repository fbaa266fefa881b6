// Stand-in for the AppLovin MAX SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.applovin.mediation;

/**
 * Holds only a message; the SDK's MaxError also gives getCode().
 */
public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
