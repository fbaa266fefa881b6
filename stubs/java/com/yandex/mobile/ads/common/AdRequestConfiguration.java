// Stand-in for the Yandex Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
