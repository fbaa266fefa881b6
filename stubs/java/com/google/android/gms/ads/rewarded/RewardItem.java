// Stand-in for the Google Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.google.android.gms.ads.rewarded;

/**
 * No type or amount here, unlike the real RewardItem.
 */
public class RewardItem {
}
