package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's Preference (Google's repository only), built on the
 * platform's android.preference.Preference, which inflates it and stores its value in the default
 * SharedPreferences. OnPreferenceChangeListener is its change listener, asked before a new value
 * is stored.
 */
public class Preference extends android.preference.Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
        super.setOnPreferenceChangeListener(new android.preference.Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                return listener.onPreferenceChange((Preference) preference, newValue);
            }
        });
    }
}
