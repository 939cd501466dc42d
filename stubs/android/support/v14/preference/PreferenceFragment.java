package android.support.v14.preference;

import android.preference.PreferenceScreen;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;

/**
 * Stand-in for the support library's preference fragment (Google's repository only), built on the
 * platform's android.preference.PreferenceFragment, which inflates the preferences and shows them
 * as a list. A click on a DialogPreference goes to onDisplayPreferenceDialog.
 */
public abstract class PreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public Preference findPreference(CharSequence key) {
        return (Preference) super.findPreference(key);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, android.preference.Preference preference) {
        if (preference instanceof DialogPreference) {
            onDisplayPreferenceDialog((Preference) preference);
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    public void onDisplayPreferenceDialog(Preference preference) {
        throw new IllegalArgumentException("No dialog for preference " + preference.getKey());
    }
}
