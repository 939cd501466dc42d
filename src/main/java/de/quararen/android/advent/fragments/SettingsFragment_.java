/*
 * Wires SettingsFragment into the lifecycle: onCreate sets alarmController through init_ and then
 * loads R.xml.preferences. The addPreferencesFromResource override attaches change listeners once
 * the parent has loaded the preferences. A change to key_pref_not goes to notificationStateChanged
 * with a Boolean value, and a change to key_pref_not_time goes to notificationTimeChanged with a
 * String value. Both listeners return true, so the change is kept. Unlike the other fragments,
 * this one registers no view-change listener.
 */
package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.quararen.android.advent.AlarmController_;
import de.quararen.android.advent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SettingsFragment_
    extends SettingsFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is this fragment's notifier only while this onCreate runs, then
        // goes back to its earlier value.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This is called after super.onCreate and inside the notifier swap; the override below
        // attaches listeners only once the preferences exist.
        addPreferencesFromResource(R.xml.preferences);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingsFragment_.FragmentBuilder_ builder() {
        return new SettingsFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // init_ runs before the preferences are loaded, so alarmController is already set when any
        // listener can fire.
        alarmController = AlarmController_.getInstance_(getActivity());
    }

    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_ .findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout fallback here; the view is whatever the parent creates.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        Preference _preference;
        // findPreference gives null when the key is missing from the loaded XML, and then no
        // listener is attached for it.
        _preference = findPreference(getString(R.string.key_pref_not));
        if (_preference!= null) {
            _preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is cast to Boolean, so this preference must hold a boolean;
                    // returning true lets the preference store the new value.
                    notificationStateChanged(preference, ((Boolean) newValue));
                    return true;
                }

            });
        }
        _preference = findPreference(getString(R.string.key_pref_not_time));
        if (_preference!= null) {
            _preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The casts need a DialogPreference with a String value; any other type throws
                    // ClassCastException.
                    notificationTimeChanged(((DialogPreference) preference), ((String) newValue));
                    return true;
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<SettingsFragment_.FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            // Building the subclass makes onCreate wire the controller and the preference
            // listeners.
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
