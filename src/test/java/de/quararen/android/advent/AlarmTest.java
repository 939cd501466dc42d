/*
 * Drives the reminder through the real application under Robolectric. Each test fixes the Joda
 * clock with at, then causes scheduling by launching the main activity, calling the alarm
 * controller or sending broadcasts to the app's own package. It reads the results back from the
 * shadow alarm and notification managers. ShadowAlarmManager.getNextScheduledAlarm removes the
 * alarm it returns, so later checks see only alarms set after that call. The last test resets a
 * static flag by reflection so that the application's zone setup runs again.
 */
package de.quararen.android.advent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.List;

import net.danlew.android.joda.ResourceZoneInfoProvider;
import net.danlew.android.joda.TimeZoneChangedReceiver;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

public class AlarmTest extends AppTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Limiting the intent to this package sends it only to the app's own receivers; idle then runs
     * whatever they posted to the main looper.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        idle();
    }

    @Test
    public void theFirstStartSchedulesTheDailyReminderOnce() throws Exception {
        at("2026-12-10T09:00");
        launch(null);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // At 09:00 on the 10th, that day's 08:00 has already passed, so the first trigger expected
        // is 08:00 on the 11th.
        assertEquals(at("2026-12-11T08:00").getMillis(), alarm.triggerAtTime);
        Intent wakeup = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP, wakeup.getAction());
        assertEquals(AlarmReceiver_.class.getName(), wakeup.getComponent().getClassName());
        assertFalse(prefs().firstLaunch().get());

        // The first launch cleared firstLaunch, so a second start with new singletons must
        // schedule nothing. The alarm above was already taken off the list by
        // getNextScheduledAlarm, so the list starts empty.
        dropSingletons();
        launch(null);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void beforeDecemberTheReminderStartsOnTheFirstAndOffItIsCancelled() throws Exception {
        at("2026-03-05T09:00");
        AlarmController_.getInstance_(app);
        // From 5 March, the first trigger expected is 08:00 on 1 December.
        assertEquals(at("2026-12-01T08:00").getMillis(), alarms().peekNextScheduledAlarm().triggerAtTime);

        AlarmController_.getInstance_(app).updateAlarms(false);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theWakeupNotifiesInAdventWhileTodaysDoorIsShut() {
        at("2026-12-07T08:00");
        broadcast(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Door 7 is ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.not_content), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity_.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationWithTodaysDoorOpenOrOutsideAdvent() {
        at("2026-12-07T08:00");
        storeDay(7, 2026, true);
        broadcast(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);
        // 25 December and 30 November lie outside 1 to 24 December, and door 7 is already open on
        // the 7th, so none of the three wakeups may notify.
        at("2026-12-25T08:00");
        broadcast(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);
        at("2026-11-30T08:00");
        broadcast(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void bootAndReplacementRegisterTheReminderAgainAndOtherActionsDoNothing() {
        at("2026-12-10T09:00");
        // The changed time of 06:30 shows that the alarm registered again reads the stored
        // preference.
        prefs().edit().firstLaunch().put(false).notificationTime().put("06:30").apply();
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            broadcast(action);
            assertEquals(at("2026-12-11T06:30").getMillis(), alarms().getNextScheduledAlarm().triggerAtTime);
        }

        // This calls onReceive directly rather than broadcasting, so the receiver itself gets an
        // action outside its wakeup, boot and replacement cases.
        new AlarmReceiver_().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theAppResolvesZonesFromItsResourcesAndFollowsZoneChangesOncePerProcess() throws Exception {
        Field initialized = AdventApp.class.getDeclaredField("zoneInfoInitialized");
        initialized.setAccessible(true);
        // Clearing the static flag lets the next onCreate run the zone setup; the second onCreate
        // checks that the setup is not repeated.
        initialized.set(null, false);
        app.onCreate();
        app.onCreate();

        assertTrue(DateTimeZone.getProvider() instanceof ResourceZoneInfoProvider);
        assertEquals("Europe/Berlin", DateTimeZone.forID("Europe/Berlin").getID());
        int zoneReceivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof TimeZoneChangedReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_TIMEZONE_CHANGED)) {
                zoneReceivers++;
            }
        }
        // Exactly one receiver for zone changes is registered, even after two onCreate calls.
        assertEquals(1, zoneReceivers);
    }
}
