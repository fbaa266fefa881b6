package org.cocos2ds.cpp;

import com.tenjin.android.TenjinSDK;

import org.cocos2dx.cpp.playgames.GooglePlayGamesServices;

/**
 * The Google Play flavour of the game: the store Tenjin reports and the Play Games services.
 */
public class FlavorActivity {
    /**
     * Created once with the flavour, so every call answers the same Play Games services object.
     */
    private final GooglePlayGamesServices playServices = new GooglePlayGamesServices();

    public static TenjinSDK.AppStoreType getTenjinStore() {
        return TenjinSDK.AppStoreType.googleplay;
    }

    public GooglePlayGamesServices getPlayServices() {
        return playServices;
    }
}
