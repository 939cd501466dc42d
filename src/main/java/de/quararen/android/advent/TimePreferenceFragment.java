/*
 * Dialog fragment that edits a TimePreference. newInstance stores the preference key in the
 * arguments, which the base class uses to find the preference again. onCreateDialogView builds the
 * picker and loads the stored time into it, and onDialogClosed writes the picked time back only
 * when the dialog is confirmed. The picker field is shared by the two methods, so
 * onCreateDialogView must run first.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v14.preference.PreferenceDialogFragment;
import android.support.v7.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import org.joda.time.LocalTime;

public class TimePreferenceFragment extends PreferenceDialogFragment {

    private TimePicker picker;

    public static TimePreferenceFragment newInstance(
            Preference preference) {
        TimePreferenceFragment fragment = new TimePreferenceFragment();
        Bundle args = new Bundle(1);
        args.putString("key", preference.getKey());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateDialogView(Context context) {
        TimePreference pref = (TimePreference)getPreference();
        // The base class inflates the preference's dialog layout; the cast assumes that the root
        // view of that layout is a TimePicker.
        picker = (TimePicker)super.onCreateDialogView(context);
        picker.setIs24HourView(DateFormat.is24HourFormat(context));
        // setHour and setMinute exist only from API level 23 (M); older devices use the deprecated
        // current-hour and current-minute setters.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each getTime call parses the stored string again; the hour and minute here both come
            // from that same stored value.
            picker.setHour(pref.getTime().getHourOfDay());
            picker.setMinute(pref.getTime().getMinuteOfHour());
        } else {
            //noinspection deprecation
            picker.setCurrentHour(pref.getTime().getHourOfDay());
            //noinspection deprecation
            picker.setCurrentMinute(pref.getTime().getMinuteOfHour());
        }
        return picker;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        final TimePreference pref = (TimePreference)getPreference();
        // On a cancelled or dismissed dialog, the stored time is left unchanged.
        if(positiveResult) {

            LocalTime time;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The picker always returns the hour in 24-hour form, so picking 7:30 PM gives
                // LocalTime 19:30.
                time = new LocalTime(picker.getHour(), picker.getMinute());
            } else {
                //noinspection deprecation
                time = new LocalTime(picker.getCurrentHour(), picker.getCurrentMinute());
            }
            picker.clearFocus();
            // setTime still calls the change listener, which can refuse the new value.
            pref.setTime(time);

        }
    }
}
