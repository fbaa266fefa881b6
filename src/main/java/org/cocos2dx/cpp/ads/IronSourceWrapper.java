package org.cocos2dx.cpp.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.cpp.DungeonActivity;

public class IronSourceWrapper implements RewardedVideoListener, InterstitialListener {
	/**
	 * Static but set by the constructor, so creating a second wrapper replaces the key every later
	 * init() call uses.
	 */
	private static String APP_KEY;
	//Stores the IronSource app key used by init()
	public IronSourceWrapper(String key) {
		APP_KEY = key;
	}

	//region Static methods for initializatin each Ad

	//Init interstitial and rewarded video
	public static void init(){
		// Listeners are taken from DungeonActivity.instance.ironSource, not from this object, so
		// that field and APP_KEY must both be set before init() runs.
		IronSource.setRewardedVideoListener(DungeonActivity.instance.ironSource);
		IronSource.setInterstitialListener(DungeonActivity.instance.ironSource);
        IronSource.init(DungeonActivity.instance, APP_KEY, IronSource.AD_UNIT.INTERSTITIAL,IronSource.AD_UNIT.REWARDED_VIDEO);
        IntegrationHelper.validateIntegration(DungeonActivity.instance);
        // Only interstitials are loaded explicitly; rewarded videos report readiness through
        // onRewardedVideoAvailabilityChanged.
        IronSource.loadInterstitial();
	}



	//endregion

	//region Static methods for loading each Ad
	//No-op: interstitials are loaded in init() and after each close
	public static void loadInterstitial(){
	}

	public static void loadRewarded(){
	}
	//endregion

	//region Static methods for showing each Ad
	public static void showRewarded(){
		// Placement name passed as written; callers should check isRewardedLoaded() first, and a
		// failed show arrives as onRewardedOpenFailed().
		IronSource.showRewardedVideo("DefaultRewardedVideo");
	}

	public static void showInterstial(){
		IronSource.showInterstitial("DefaultInterstitial");
	}
	//endregion

	//region Check if Ad is loaded
	public static boolean isInterstitialLoaded(){
		return IronSource.isInterstitialReady();
	}

	public static boolean isRewardedLoaded(){
		return IronSource.isRewardedVideoAvailable();
	}
	//endregion

	//region Callback methods when some Ads state is changed

	//Methods when interstitial is loaded, can't be loaded, opened and closed
	private static native void onInterstitialLoaded();
	private static native void onInterstitialLoadedFailed();
	private static native void onInterstitialOpened();
	private static native void onInterstitialClosed();


	//Reward video's callbacks on showing, hiding and after success showing
	private static native void onRewardedReward();
	private static native void onRewardedOpened();
	private static native void onRewardedLoaded();
	private static native void onRewardedLoadedFailed();
	private static native void onRewardedOpenFailed();
	private static native void onRewardedClosed();
	//endregion

	//Forward activity pause and resume to IronSource
	public void onPause(){
		IronSource.onPause(DungeonActivity.instance);
	}

	public void onResume(){
		IronSource.onResume(DungeonActivity.instance);
	}


	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {

		// Availability is reported as a flag, so a false here reaches native code as a load
		// failure, even when a video was available before.
		if(available){
			onRewardedLoaded();
		}
		else {
			onRewardedLoadedFailed();
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		onRewardedOpened();
	}

	@Override
	public void onRewardedVideoAdStarted() {
	}

	@Override
	public void onRewardedVideoAdEnded() {
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		// The only path that grants the reward to native code; closing a video does not grant it.
		onRewardedReward();
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
		onRewardedOpenFailed();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		onRewardedClosed();
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {

	}

	@Override
	public void onInterstitialAdReady() {
		onInterstitialLoaded();
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
		// Failed loads are only reported, never retried, so no interstitial is ready until another
		// loadInterstitial() call succeeds.
		onInterstitialLoadedFailed();
	}

	@Override
	public void onInterstitialAdOpened() {
		onInterstitialOpened();
	}

	@Override
	public void onInterstitialAdClosed() {
		onInterstitialClosed();
		// Reloads the next interstitial as soon as one closes, so isInterstitialLoaded() can be
		// true again before the next show; with only init() loading, a second interstitial would
		// never become ready.
		IronSource.loadInterstitial();
	}

	@Override
	public void onInterstitialAdShowSucceeded() {

	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

	}

	@Override
	public void onInterstitialAdClicked() {

	}
}
