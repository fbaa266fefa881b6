// The program's start (README): launches DungeonActivity under Robolectric, plays the native
// game's part against the real bridge classes, prints the native callbacks and saves a PNG of the
// window. Run it with: mvn -q test -Dtest=DungeonStart
package nativegame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.funstudio.dungeonheroes.R;

import authservice.AuthScreens;
import authservice.PaymentService;
import authservice.SignInRule;

import org.cocos2dx.cpp.DungeonActivity;
import org.cocos2dx.cpp.InApps;
import org.cocos2dx.cpp.LocalNotification;
import org.cocos2dx.cpp.TenjinWrapper;
import org.cocos2dx.cpp.YouMoneyWrapper;
import org.cocos2dx.cpp.ads.AdmobWrapper;
import org.cocos2dx.cpp.ads.AdsAppLovinMax;
import org.cocos2dx.cpp.ads.IronSourceWrapper;
import org.cocos2dx.cpp.ads.YandexAd;
import org.cocos2dx.cpp.playgames.GooglePlayGamesServices;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DungeonStart {
    private static int port(int setting) {
        return Uri.parse(ApplicationProvider.getApplicationContext().getString(setting)).getPort();
    }

    /** The sign-in and payment services YouMoney uses, on the ports of their settings. */
    @Rule
    public final SignInRule signIn = new SignInRule(port(R.string.auth_service_url));

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN,
                Uri.parse("dungeonheroes://open?ad_network=start&campaign_name=example"));
        ActivityController<DungeonActivity> controller = Robolectric.buildActivity(DungeonActivity.class, launch).setup();
        DungeonActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();

        InApps.addProduct("gem_pack");
        InApps.addProduct("no_ads");
        InApps.requestDetails();
        InApps.requestPurchase("gem_pack");
        InApps.requestRestoreProducts();
        LocalNotification.createChannel("daily");
        LocalNotification.show("Chest ready", "Your chest can be opened", 1, 60);
        LocalNotification.show("Energy full", "Come back to the dungeon", 2, 3600);
        jni("org.cocos2dx.cpp.SendMail", "openGmailWithAttachment", "support@example.com", "Bug report", "Level 3");
        System.out.println("[start] mail: " + shadowOf(activity).getNextStartedActivity());
        TenjinWrapper.customEvent("level_3_done");
        GooglePlayGamesServices.requestSaveCloudData("{\"level\":3}");
        System.out.println("[start] play games user id: '" + GooglePlayGamesServices.getUserId() + "'");
        shadowOf(getMainLooper()).idle();

        AdmobWrapper.init();
        AdsAppLovinMax.init();
        IronSourceWrapper.init();
        YandexAd.init();
        shadowOf(getMainLooper()).idle();
        AdmobWrapper.showRewarded();
        AdsAppLovinMax.showRewarded();
        IronSourceWrapper.showInterstial();
        YandexAd.showRewarded();
        shadowOf(getMainLooper()).idle();

        // Payment tokens: the player signs in for the first item and backs out of the second.
        signIn.getService().addAccount("hero", "hero-secret", "Dungeon Hero");
        try (PaymentService payments = new PaymentService(signIn.getService(), port(R.string.payment_service_url))) {
            YouMoneyWrapper.createToken("gems_100", "RUB", 99f);
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            AuthScreens screens = signIn.start(request);
            screens.signIn("hero", "hero-secret");
            Instrumentation.ActivityResult result = screens.getResult();
            screens.getScenario().close();
            shadowOf(activity).receiveResult(request, result.getResultCode(), result.getResultData());
            screens.waitFor("a payment token", () -> {
                shadowOf(getMainLooper()).idle();
                return NativeGame.calls.stream().anyMatch(call -> call.startsWith("YouMoneyWrapper"));
            });
            YouMoneyWrapper.onPurchased("gems_100", "RUB", 99f);
            YouMoneyWrapper.createToken("no_ads", "USD", 2.99f);
            request = shadowOf(activity).getNextStartedActivityForResult().intent;
            signIn.start(request).getScenario().close();
            shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
            System.out.println("[start] payment tokens issued: " + payments.getPayments().size());
        }

        // The host's part: the player leaves the game and the scheduled alarms go off.
        controller.pause();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            new LocalNotification().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        }
        for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("[start] notification on " + n.getChannelId() + ": " + n.extras.getString(Notification.EXTRA_TITLE));
        }
        controller.resume();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/dungeon-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + NativeGame.calls.size() + " native callbacks; window saved to target/dungeon-start.png");
    }

    /** Calls a static Java method by name, as the native side does through JNI. */
    static Object jni(String className, String name, Object... args) throws Exception {
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + name);
    }
}
