// Stand-in for the Yandex Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
