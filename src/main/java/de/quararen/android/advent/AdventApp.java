/*
 * Sets up Joda-Time zone data once per process: the first onCreate installs a zone provider that
 * reads the tables from app resources and registers a receiver for system time zone changes.
 */
package de.quararen.android.advent;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import net.danlew.android.joda.ResourceZoneInfoProvider;
import net.danlew.android.joda.TimeZoneChangedReceiver;

import java.io.IOException;

import org.joda.time.DateTimeZone;

public class AdventApp extends Application {
	/**
	 * Static guard, so the setup runs at most once while the class stays loaded.
	 */
	private static boolean zoneInfoInitialized;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!zoneInfoInitialized) {
			zoneInfoInitialized = true;
			try {
				DateTimeZone.setProvider(new ResourceZoneInfoProvider(this));
			} catch (IOException e) {
				throw new RuntimeException(
						"Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
			}

			// Listen for timezone changes
			getApplicationContext().registerReceiver(new TimeZoneChangedReceiver(),
					new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
		}
	}
}
