// Stand-in for the AppLovin MAX SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    /**
     * The SDK key is dropped here; the real builder keeps it.
     */
    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
