/*
 * Checks LocalNotification scheduling and delivery. show sets alarms on AlarmManager, and the test
 * fires each alarm by passing its saved intent to a fresh receiver. That receiver is expected to
 * post a notification only while the game is not in the foreground. The activity is built and
 * resumed in field initializers, so each test begins with the game in front, and pausing the
 * controller is what moves it to the background. Foreground state is checked through
 * LocalNotification.isForeground and a key in its shared preferences.
 */
package org.cocos2dx.cpp

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own resumed
     * activity.
     */
    private val controller = Robolectric.buildActivity(DungeonActivity::class.java).setup()
    private val activity = controller.get()
    private val notifications = activity.getSystemService(NotificationManager::class.java)!!

    /** Schedules through show, then delivers each alarm's broadcast to the receiver. */
    private fun showAndDeliver(vararg ids: Int) {
        val alarmManager = activity.getSystemService(AlarmManager::class.java)!!
        val alarms = shadowOf(alarmManager)
        // The fourth argument is 60 times the id, for example 420 for id 7. Whatever its unit,
        // each alarm must trigger at least 60_000 ms after the current time.
        ids.forEach { LocalNotification.show("Title $it", "Text $it", it, 60 * it) }
        alarms.scheduledAlarms.forEach {
            assertTrue(it.triggerAtTime >= ShadowSystem.currentTimeMillis() + 60_000)
            // Both the alarm's PendingIntent and the shown notification's content intent are
            // required to be immutable.
            assertTrue(shadowOf(it.operation!!).isImmutable)
            LocalNotification().onReceive(activity, shadowOf(it.operation!!).savedIntent)
        }
        // Cancelling the alarms after delivery removes them, so they are not delivered a second
        // time.
        alarms.scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
    }

    @Test
    fun scheduledNotificationsShowOnTheirChannelWhileTheGameIsInBackground() {
        // The channel id is expected to be the package name plus "." plus the given name, with the
        // fixed display name "Game reminders".
        LocalNotification.createChannel("daily")
        assertEquals("Game reminders", notifications.getNotificationChannel("com.funstudio.dungeonheroes.daily").name)
        // Pausing before delivery puts the game in the background, which is the case where
        // notifications should appear.
        controller.pause()
        showAndDeliver(7, 8)
        // Idles so that any main-thread work queued during delivery has run before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(notifications).allNotifications
        assertEquals(2, shown.size)
        assertEquals(setOf("Title 7", "Title 8"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }.toSet())
        assertEquals("com.funstudio.dungeonheroes.daily", shown[0].channelId)
        assertTrue(shadowOf(shown[0].contentIntent).isImmutable)
    }

    @Test
    fun nothingShowsWhileTheGameIsInForeground() {
        LocalNotification.createChannel("daily")
        showAndDeliver(3)
        // While the activity is resumed, notification 3 is expected to stay unposted and the
        // APP_FOREGROUND key to be present in the PREFS_NAME preferences.
        assertTrue(LocalNotification.isForeground(activity))
        assertNull(shadowOf(notifications).getNotification(3))
        assertTrue(activity.getSharedPreferences(LocalNotification.PREFS_NAME, Context.MODE_PRIVATE).contains(LocalNotification.APP_FOREGROUND))
    }
}
