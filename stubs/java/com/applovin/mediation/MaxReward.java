// Stand-in for the AppLovin MAX SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.applovin.mediation;

public class MaxReward {
}
