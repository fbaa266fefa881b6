/*
 * Bridges the game's native code to Google Play Games. The constructor initializes the Play Games
 * SDK with the shared DungeonActivity instance, and getSelf reaches this object through that
 * activity's flavor. The native methods report events back to native code; of these, only sign-out
 * and sign-in failure are fired, from the disconnect and connection-failure handlers. The static
 * request methods are entry points for native code.
 */
package org.cocos2dx.cpp.playgames;

import android.content.Intent;

import com.google.android.gms.games.PlayGamesSdk;

import org.cocos2dx.cpp.DungeonActivity;

public class GooglePlayGamesServices {

    private static final int RC_SIGN_IN = 123;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final String leaderBoard = "LEADERBOARD_ID";

    private static String DEVICE_ID = "";
    private static boolean inProcess;

    /**
     * Needs DungeonActivity.instance to be set first, because the SDK is initialized with it.
     */
    public GooglePlayGamesServices() {
        PlayGamesSdk.initialize(DungeonActivity.instance);
    }

    static GooglePlayGamesServices getSelf() {
        return DungeonActivity.instance.flavor.getPlayServices();
    }

    static DungeonActivity getActivity() {
        return DungeonActivity.instance;
    }

    public static native void nativeOnSign();

    public static native void nativeOnError();

    public static native void nativeOnSavedData();

    public static native void nativeOnLoadedData(String data);

    public static native void nativeOnRemovedData();

    public static native void nativeOnSignOut();

    public static native void nativeOnSignFailed();

    private void onConnected() {
    }

    private void onDisconnected() {
        nativeOnSignOut();
    }

    private void onConnectFailed() {
        nativeOnSignFailed();
    }

    public static String getUserEmail() {
        return "";
    }

    /**
     * Returns DEVICE_ID, which starts as an empty string.
     */
    public static String getUserId() {
        return DEVICE_ID;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void signIn() {
    }

    public static void signOut() {
    }

    public static void signInSilently() {
    }

    public static void showLeaderboard(String leaderboardId) {
    }

    public static void requestSubmitLeaderboardScore(final String leaderboardId, int score) {
    }

    public static void requestLoadCloudData() {

    }

    /**
     * A call made while inProcess is true returns at once without doing anything.
     */
    public static void requestSaveCloudData(String content) {
        if (inProcess) return;

        inProcess = true;
    }

    public static void requestRemoveCloudData() {
    }
}
