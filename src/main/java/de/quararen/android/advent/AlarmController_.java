/*
 * Process-wide singleton of AlarmController, built on first request with the application context.
 * Construction fills the preference helper, the alarm manager and the context, then calls
 * bootAlarms, so the first getInstance_ call after install schedules the alarm.
 */
package de.quararen.android.advent;

import android.app.AlarmManager;
import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmController_
    extends AlarmController
{

    private Context context_;
    private Object rootFragment_;
    private static AlarmController_ instance_;

    private AlarmController_(Context context) {
        context_ = context;
    }

    private AlarmController_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AlarmController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is saved, cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept so the static instance holds no activity or receiver
            // context.
            instance_ = new AlarmController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new AdventPrefs_(context_);
        alarmManager = ((AlarmManager) context_.getSystemService(Context.ALARM_SERVICE));
        context = context_;
        bootAlarms();
    }

}
