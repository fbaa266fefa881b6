// Stand-in for ironSource's legacy mediation API (stubs/): loads, shows and rewards ads locally; see README.
package com.ironsource.mediationsdk.model;

/**
 * No getters here, unlike the real Placement; only toString shows the fields.
 */
public class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return placementName + ": " + rewardAmount + " " + rewardName;
    }
}
