package de.quararen.android.advent;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import d.a.a.a.ZoneInfoInit;
import d.a.a.a.ZoneInfoProvider;
import d.a.a.a.TimeZoneChangeReceiver;

import java.io.IOException;

import org.joda.time.DateTimeZone;

public class AdventApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// The static flag makes this setup run once per process even if onCreate runs again. It is
		// set before the provider is built, so a failure is not retried.
		if (!ZoneInfoInit.initialized) {
			ZoneInfoInit.initialized = true;
			try {
				DateTimeZone.setProvider(new ZoneInfoProvider(this));
			} catch (IOException e) {
				// Without the provider Joda cannot resolve zones, so this is fatal.
				throw new RuntimeException(
						"Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
			}

			// Listen for timezone changes
			getApplicationContext().registerReceiver(new TimeZoneChangeReceiver(),
					new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
		}
	}
}
