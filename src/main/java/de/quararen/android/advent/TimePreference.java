/*
 * Stores a time of day as a string preference and shows it as its summary in 24-hour or AM/PM
 * form, following the device setting. Its dialog uses the timepicker layout.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import org.joda.time.LocalTime;

public class TimePreference extends DialogPreference {

	private boolean valueSet;
	
	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.timepicker);
	}
	
	@Override
	public CharSequence getSummary() {
		// Both branches read the same stored time; only the display format differs.
		LocalTime time;
		String format;
		if(DateFormat.is24HourFormat(getContext())) {
			format = AppConstants.TIME_FORMAT_READABLE;
			time= getTime();
		} else { 
			format = AppConstants.TIME_FORMAT_READABLE_AMPM;
			time = getTime();
		}
		return time.toString(format);
	}
	
	public LocalTime getTime() {
		// Falls back to TIME_DEFAULT when nothing has been stored yet; the stored string must be
		// one that LocalTime.parse accepts.
		return LocalTime.parse(getPersistedString(AppConstants.TIME_DEFAULT));
	}

	public void setTime(LocalTime value) {
		// The value is stored in TIME_FORMAT, which is the form getTime reads back.
		final String timeReadableString = value.toString(AppConstants.TIME_FORMAT);
		// A change listener can reject the value, and then nothing is stored; notifyChanged lets
		// the shown summary update after a stored change.
		if (callChangeListener(timeReadableString)) {
			persistString(timeReadableString);
			notifyChanged();
		}
	}
}
