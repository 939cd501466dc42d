/*
 * Declares the user settings: first-launch flag, alarm, notification time, graphics and toast
 * style.
 */
package de.quararen.android.advent;

public interface AdventPrefs {
	boolean firstLaunch();

	boolean alarm();

	String notificationTime();

	boolean fancyGraphics();

	boolean niceToasts();
}
