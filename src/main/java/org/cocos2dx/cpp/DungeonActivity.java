/*
 * Hosts the game on Android. onCreate publishes the activity as the static instance and builds the
 * in-app, flavour, ad and tenjin helpers. The lifecycle callbacks then forward resume, pause and
 * activity results to them.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2ds.cpp.FlavorActivity;
import org.cocos2dx.cpp.ads.IronSourceWrapper;

/**
 * The game's activity: the native game reads the parts below through the static instance.
 */
public class DungeonActivity extends Activity {
    private static final String IRONSOURCE_APP_KEY = "IRONSOURCE_APP_KEY";

    public static DungeonActivity instance;
    public InApps inapp;
    public FlavorActivity flavor;
    public IronSourceWrapper ironSource;
    private TenjinWrapper tenjin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because YouMoney reads DungeonActivity.instance to start the sign-in and to
        // post its token.
        instance = this;
        inapp = new InApps(this);
        flavor = new FlavorActivity();
        ironSource = new IronSourceWrapper(IRONSOURCE_APP_KEY);
        tenjin = new TenjinWrapper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalNotification.saveAppInForegroundState(true);
        ironSource.onResume();
        tenjin.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to YouMoney, which ignores request codes other than its own.
        YouMoney.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalNotification.saveAppInForegroundState(false);
        ironSource.onPause();
    }
}
