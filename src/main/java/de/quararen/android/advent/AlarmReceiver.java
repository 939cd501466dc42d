/*
 * Handles two kinds of broadcast: after boot or an app update it reschedules the alarm, and on the
 * daily wake-up it posts a reminder notification. The reminder appears only between 1 and 24
 * December, and only when today's stored door is missing or still closed.
 */
package de.quararen.android.advent;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import de.quararen.android.advent.persistence.AdventStore_;
import de.quararen.android.advent.persistence.Day;

import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class AlarmReceiver
		extends AbstractBroadcastReceiver {

	public AlarmController alarmController;

	public void receivedPackageChangeOrBoot() {
		alarmController.updateAlarms();
	}

	public void receivedWakeup(Context context, Intent intent) {
		boolean show = false;
		// notify only from 1 to 24 Dec
		int day = DateTime.now().dayOfMonth().get();
		if (day < 25 && day >= 1) {
			if (DateTime.now().monthOfYear().get() == DateTimeConstants.DECEMBER) {
				show = true;
			}
		}

		if (show) {
			// skip if today's door is already open
			Day dbDay = AdventStore_.getInstance_(context).getThisYearsDay(day);
			// A missing record counts as unopened, so a door never touched still gets a reminder.
			if (dbDay == null || !dbDay.isOpen()) {
				// notify
				NotificationManager notificationManager =
						(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent resultIntent = new Intent(context, MainActivity_.class);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //bring a running activity to the top
				// FLAG_UPDATE_CURRENT keeps a single pending intent for request code 0 and
				// refreshes it rather than creating another.
				PendingIntent pendingIntent =
						PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				long when = System.currentTimeMillis();
				Notification.Builder builder = new Notification.Builder(context);
				builder.setSmallIcon(R.drawable.ic_notification_advent)
						.setContentText(context.getString(R.string.not_content))
						.setContentIntent(pendingIntent)
						.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.advent_icon))
						.setAutoCancel(true) //delete on click
						.setWhen(when);
				String title;
				if (day > 0) {
					String template = context.getString(R.string.not_title);
					// The template receives the day number, so on 7 December it is formatted with
					// 7.
					title = String.format(template, day);
				} else {
					title = context.getString(R.string.not_title_alt);
				}

				builder.setContentTitle(title);
				// A fixed id of 0 means each day's notification replaces the previous one if it is
				// still shown.
				notificationManager.notify(0, builder.build());
			}
		}
	}
}
