// The program's start (README): launches DungeonActivity under Robolectric, plays the native
// game's part against the real bridge classes, prints the native callbacks and saves a PNG of the
// window. Run it with: mvn -q test -Dtest=DungeonStart
package nativegame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.cocos2dx.cpp.DungeonActivity;
import org.cocos2dx.cpp.InApps;
import org.cocos2dx.cpp.LocalNotification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DungeonStart {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN,
                Uri.parse("dungeonheroes://open?ad_network=start&campaign_name=example"));
        DungeonActivity activity = Robolectric.buildActivity(DungeonActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();

        InApps.addProduct("gem_pack");
        InApps.addProduct("no_ads");
        InApps.requestDetails();
        InApps.requestPurchase("gem_pack");
        InApps.requestRestoreProducts();
        LocalNotification.createChannel("daily");
        shadowOf(getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/dungeon-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + NativeGame.calls.size() + " native callbacks; window saved to target/dungeon-start.png");
    }
}
