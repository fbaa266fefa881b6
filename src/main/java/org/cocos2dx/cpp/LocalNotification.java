/*
 * Schedules local notifications with AlarmManager and shows each one when its broadcast arrives,
 * unless the app is recorded as being in the foreground. createChannel sets the static channel id
 * that show copies into the alarm intent, along with the title, text and id. When the alarm fires,
 * onReceive reads those extras back and builds a notification that reopens DungeonActivity. The
 * foreground flag is stored in SharedPreferences: saveAppInForegroundState writes it and onReceive
 * reads it through isForeground.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.funstudio.dungeonheroes.R;

public class LocalNotification extends BroadcastReceiver {
    public static final String PREFS_NAME = "com.funstudio.dungeonheroes";
    public static final String APP_FOREGROUND = "com.funstudio.dungeonheroes.foreground";
    static final String CHANNEL_ID_PREFIX = "com.funstudio.dungeonheroes.";
    /**
     * Written by createChannel and read by show. It is set even below API 26, where no channel
     * object is created.
     */
    private static String channelId;

    public static void createChannel(String name) {
        channelId = CHANNEL_ID_PREFIX + name;
        // Notification channels exist only from Android 8.0 (API 26), so older versions keep just
        // the id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        CharSequence channelName = DungeonActivity.instance.getString(R.string.local_notifications_channel_name);
        String channelDescription = DungeonActivity.instance.getString(R.string.local_notifications_channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel whose id already exists only updates its name and description, so
        // calling this again does not add a second channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_PREFIX + name, channelName, importance);
        channel.setDescription(channelDescription);
        NotificationManager notificationManager = DungeonActivity.instance.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Schedules the broadcast that onReceive turns into a notification, time seconds from now, on
     * the channel made by the last createChannel.
     */
    public static void show(String title, String text, int id, int time) {
        Context context = DungeonActivity.instance;
        Intent intent = new Intent(context, LocalNotification.class);
        intent.putExtra("notification_id", id);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("channel", channelId);
        // id is the request code. Calling show again with the same id updates the extras, and the
        // alarm set below replaces the earlier one rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        // time is in seconds. The long literal keeps the multiplication from overflowing int:
        // 3,000,000 s is 3e9 ms. set() is inexact, so delivery may come later than requested.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000L, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isForeground defaults to true, so nothing is shown until a false state has been saved.
        if (isForeground(context)) {
            return;
        }

        int id = intent.getIntExtra("notification_id", 0);
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        String channel = intent.getStringExtra("channel");

        Intent openIntent = new Intent(context, DungeonActivity.class);
        openIntent.setAction(Intent.ACTION_MAIN);
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP with SINGLE_TOP brings an existing DungeonActivity to the front instead of
        // stacking a new one.
        openIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is shared by every notification, which works because the open intent
        // carries no per-notification data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // The notification uses the scheduled id, so a later one with the same id replaces the one
        // already shown.
        notificationManager.notify(id, builder.build());
    }

    public static boolean isForeground(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(APP_FOREGROUND, true);
    }

    public static void saveAppInForegroundState(boolean appInForeground) {

        SharedPreferences preferences = DungeonActivity.instance.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = preferences.edit();
        // clear() removes every other key in this preferences file, so the file holds only the
        // foreground flag.
        editor.clear();
        editor.putBoolean(APP_FOREGROUND, appInForeground);
        editor.apply();
    }
}
