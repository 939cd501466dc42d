/*
 * Schedules the daily advent reminder. Each public update path reads from the preferences whatever
 * it is not given, computes the next trigger time, and then either registers a daily repeating
 * broadcast to AlarmReceiver_ or cancels it.
 */
package de.quararen.android.advent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalTime;
import org.joda.time.MonthDay;

public class AlarmController {

	private static final String TAG = "AlarmController";
	public AdventPrefs_ prefs;
	public AlarmManager alarmManager;
	public Context context;

	public void bootAlarms() {
		// Runs only while firstLaunch is true and then clears it, so later calls leave existing
		// alarms alone.
		if (prefs.firstLaunch().get()) {
			this.updateAlarms();
			prefs.firstLaunch().put(false);
		}
	}

	private void updateAlarms(boolean alarm, String time) {
		LocalTime adventTime = LocalTime.parse(time);

		// Get next day that alarm should trigger
		DateTime dateTime = new DateTime();
		// Starts at 1 December of this year at the chosen time and steps a day at a time until it
		// is in the future: on 5 December at 10:00 with 8:00 it yields 6 December 8:00; in March
		// it yields 1 December.
		DateTime alarmTime = new MonthDay(DateTimeConstants.DECEMBER, 1).toLocalDate(dateTime.getYear()).toDateTime(adventTime);
		while (alarmTime.isBeforeNow()) {
			alarmTime = alarmTime.plusDays(1);
		}

		Intent alarmIntent = new Intent(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);
		alarmIntent.setClass(context, AlarmReceiver_.class);
		alarmIntent.setAction(AlarmReceiver_.ACTIONS_RECEIVED_WAKEUP);
		// Same request code and intent each time, so FLAG_CANCEL_CURRENT replaces any earlier
		// pending intent and the cancel branch matches the registered alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		if (alarm) {
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime.toCalendar(Locale.getDefault()).getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pendingIntent);
		} else {
			pendingIntent.cancel();
			alarmManager.cancel(pendingIntent);
		}
	}

	public void updateAlarms() {
		boolean alarm = prefs.alarm().get();
		String time = prefs.notificationTime().get();
		this.updateAlarms(alarm, time);
	}

	public void updateAlarms(String time) {
		boolean alarm = prefs.alarm().get();
		this.updateAlarms(alarm, time);
	}

	public void updateAlarms(boolean alarm) {
		String time = prefs.notificationTime().get();
		this.updateAlarms(alarm, time);
	}
}
