/*
 * Shared constants; HH:mm pads the hour (07:15), H:mm does not (7:15), and h:mm a gives 7:15 AM.
 */
package de.quararen.android.advent;

public class AppConstants {
	public static final String TIME_FORMAT = "HH:mm";
	public static final String TIME_FORMAT_READABLE = "H:mm";
	public static final String TIME_FORMAT_READABLE_AMPM = "h:mm a";
	public static final String TIME_DEFAULT = "07:15";
	public static final String FIRST_LAUNCH = "first_launch";
	public static final String EXPORT_DIR = "advent";
}
