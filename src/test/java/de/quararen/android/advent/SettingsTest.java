/*
 * Robolectric tests for MainActivity_ covering the settings list, the about screen, up navigation,
 * the statistics screen and the generated intent builder, built on the clock, preference and
 * launch helpers of AppTestBase. Most tests set the clock, launch the activity, act through menu
 * items or list clicks, and then check the stored preferences, the shadow AlarmManager or the
 * fragment on show. The row helpers find settings by list position: rows 0 to 3 are the reminder
 * switch, the reminder time and two more switches. Each click and menu action is followed by
 * idle() before the next assertion.
 */
package de.quararen.android.advent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mikepenz.aboutlibraries.ui.LibsFragment;

import de.quararen.android.advent.fragments.DailyFragment;
import de.quararen.android.advent.fragments.MainActivityFragment;
import de.quararen.android.advent.fragments.SettingsFragment;
import de.quararen.android.advent.fragments.StatisticFragment_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    /**
     * Collects the texts of every TextView under view in depth-first layout order, so index 0 is
     * the topmost text. Buttons and switches count as TextViews too, and other leaf views add
     * nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Its scheduled-alarm list shows what the reminder code has set or cancelled.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private MainActivity_ openSettings() {
        MainActivity_ activity = launch(null);
        shadowOf(activity).clickMenuItem(R.id.menuitem_preferences);
        idle();
        return activity;
    }

    /**
     * getChildAt counts visible rows, so position matches the preference index only while the list
     * is unscrolled, as it is right after opening.
     */
    private static View row(MainActivity_ activity, int position) {
        return ((ListView) shown(activity).getView().findViewById(android.R.id.list)).getChildAt(position);
    }

    /**
     * The switch is the first child of the row's widget frame, where the switch preference adds it
     * on binding.
     */
    private static Switch switchOf(MainActivity_ activity, int position) {
        return (Switch) ((ViewGroup) row(activity, position).findViewById(android.R.id.widget_frame)).getChildAt(0);
    }

    private static void click(MainActivity_ activity, int position) {
        ListView list = shown(activity).getView().findViewById(android.R.id.list);
        // The position also serves as the row id, and the click goes through the list's item-click
        // path, as a tap on the row does.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void theSwitchesStoreTheirValuesAndTheReminderFollowsItsSwitch() {
        at("2026-12-10T09:00");
        MainActivity_ activity = openSettings();
        assertTrue(shown(activity) instanceof SettingsFragment);
        // The reminder switch starts on, and one alarm is already scheduled when the settings
        // open.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(switchOf(activity, 0).isChecked());

        // Turning the reminder off must cancel the alarm, and turning it back on must set exactly
        // one again, not a second one.
        click(activity, 0);
        assertFalse(prefs().alarm().get());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        click(activity, 0);
        assertTrue(prefs().alarm().get());
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Row 2 starts on and row 3 off, so one click each gives false and true; checking row 3's
        // switch shows the row was rebound.
        click(activity, 2);
        assertFalse(prefs().fancyGraphics().get());
        click(activity, 3);
        assertTrue(prefs().niceToasts().get());
        assertTrue(switchOf(activity, 3).isChecked());
    }

    @Test
    public void theTimeRowShowsTheTimeAndItsDialogStoresANewOneOnOkOnly() {
        at("2026-12-10T09:00");
        // With the 24-hour system setting, the summary shows hours without a leading zero, so the
        // stored 07:05 reads 7:05.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        prefs().edit().notificationTime().put("07:05").apply();
        MainActivity_ activity = openSettings();
        TextView summary = row(activity, 1).findViewById(android.R.id.summary);
        assertEquals("7:05", summary.getText().toString());

        // Cancel is tried first: the picker is changed to 19:30, but the stored time must stay
        // 07:05.
        click(activity, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setHour(19);
        picker.setMinute(30);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("07:05", prefs().notificationTime().get());

        // Reopening shows hour 7 again, so the dialog starts from the stored time, not from the
        // picker values left by Cancel.
        click(activity, 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, ((TimePicker) shadowOf(dialog).getView()).getHour());
        ((TimePicker) shadowOf(dialog).getView()).setHour(19);
        ((TimePicker) shadowOf(dialog).getView()).setMinute(30);
        // OK stores the time as zero-padded 19:30, refreshes the summary and moves the reminder to
        // 19:30 the same day, since the clock stands at 09:00.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("19:30", prefs().notificationTime().get());
        assertEquals("19:30", ((TextView) row(activity, 1).findViewById(android.R.id.summary)).getText().toString());
        assertEquals(at("2026-12-10T19:30").getMillis(), alarms().getNextScheduledAlarm().triggerAtTime);

        // After the system switches to 12-hour, the summary read straight from the preference
        // gives 7:30 PM, so the format follows the setting at read time.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("7:30 PM", ((de.quararen.android.advent.TimePreference)
                ((SettingsFragment) shown(activity)).findPreference(app.getString(R.string.key_pref_not_time))).getSummary());
    }

    @Test
    public void startedForNetworkUsageTheAppOpensOnTheSettings() {
        MainActivity_ activity = launch(new Intent(Intent.ACTION_MANAGE_NETWORK_USAGE));
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void aboutShowsTheVersionTheDescriptionAndTheLibraries() {
        MainActivity_ activity = launch(null);
        shadowOf(activity).clickMenuItem(R.id.menuitem_about);
        idle();

        assertTrue(shown(activity) instanceof LibsFragment);
        List<String> texts = new ArrayList<>();
        // The about view's texts in order: the version line, the description, then each library
        // name in the order asserted.
        texts(shown(activity).getView(), texts);
        assertEquals("Version 1.8.2 (Blessed be the fruit)", texts.get(0));
        assertEquals(app.getString(R.string.aboutLibraries_description_text), texts.get(1));
        assertEquals(List.of("appcompat_v7", "jodatimeandroid", "design", "androidannotations", "gson"),
                texts.subList(2, texts.size()));
    }

    @Test
    public void upGoesBackToTheCalendarAndStaysThere() {
        at("2026-12-10T09:00");
        MainActivity_ activity = launch(null);
        door(activity, 1).performClick();
        idle();
        assertTrue(shown(activity) instanceof DailyFragment);

        // The first up leaves the day for the calendar. The second, already on the calendar, must
        // neither change the fragment nor finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(shown(activity) instanceof MainActivityFragment);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(shown(activity) instanceof MainActivityFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void statisticsShowTheNumberOfStoredDays() {
        at("2026-12-10T09:00");
        for (int date = 1; date <= 3; date++) {
            storeDay(date, 2026, true);
        }
        MainActivity_ activity = launch(null);
        // The statistics screen is put in place directly. Commit is asynchronous, so idle() runs
        // the transaction before the view is looked up.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, StatisticFragment_.builder().build()).commit();
        idle();
        assertEquals("3", ((TextView) activity.findViewById(R.id.statistics_doornum)).getText().toString());
    }

    @Test
    public void theIntentBuilderStartsTheActivityWithOrWithoutAResult() {
        // From the application context, both start and startForResult are checked through the
        // plain started-activity queue.
        MainActivity_.intent(app).start();
        assertEquals(MainActivity_.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MainActivity_.intent(app).startForResult(3);
        assertEquals(MainActivity_.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MainActivity_ activity = launch(null);
        // From an activity, startForResult must go through startActivityForResult and keep request
        // code 7.
        MainActivity_.intent(activity).startForResult(7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(MainActivity_.class.getName(), started.intent.getComponent().getClassName());
    }
}
