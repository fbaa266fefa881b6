// Stand-in for ironSource's legacy mediation API (stubs/): loads, shows and rewards ads locally; see README.
package com.ironsource.mediationsdk.logger;

/**
 * No getters for code or message, unlike the real class; only toString shows them.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
