package de.quararen.android.advent.fragments;

import android.app.DialogFragment;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;

import de.quararen.android.advent.AlarmController;
import de.quararen.android.advent.TimePreference;
import de.quararen.android.advent.TimePreferenceFragment;

/**
 * The settings list. SettingsFragment_ loads the preferences and routes the reminder's changes
 * here, before the new value is stored, so the alarm follows the new value.
 */
public class SettingsFragment extends PreferenceFragment {

    private static final String TAG = "SettingsFragment";

    public AlarmController alarmController;

    public void notificationStateChanged(Preference preference, Boolean newValue) {
        alarmController.updateAlarms(newValue);
    }

    public void notificationTimeChanged(DialogPreference preference, String newValue) {
        alarmController.updateAlarms(newValue);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof TimePreference) {
            DialogFragment fragment = TimePreferenceFragment.newInstance(preference);
            // The dialog finds its preference through this fragment.
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), TAG);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
