/*
 * Shared setup for the app tests. Before each test it clears the generated singletons and makes
 * background tasks run inline, and after each test it returns Joda to the system clock. Helpers
 * fix the clock, drain the main looper, start MainActivity_, find doors and the shown fragment,
 * write days to the store, and read preferences, stats and the latest snackbar text. Tests call at
 * before launching so that everything computed on start sees the fixed time.
 */
package de.quararen.android.advent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import de.quararen.android.advent.persistence.AdventStore_;
import de.quararen.android.advent.persistence.Day;
import de.quararen.android.advent.views.DoorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a new application, so the app's process-wide singletons are dropped; the stats
 * tasks run at once instead of on a background thread, and the clock is set through Joda.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        // The static instance_ fields outlive a single test, so otherwise a singleton created with
        // an earlier test's application would be handed out again.
        dropSingletons();
        // Running each task on the calling thread means that stats and store writes started in the
        // background are finished when the action that started them returns.
        BackgroundExecutor.setExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    protected static void dropSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[] {AdventStore_.class, StatsController_.class,
                MetadataReader_.class, AlarmController_.class}) {
            Field instance = singleton.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void resetClock() {
        // Without this, a fixed time would leak into the next test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * The text has no offset, so it is read in the default zone. For example,
     * at("2026-12-11T08:00").getMillis() gives the millis that an alarm trigger is compared with.
     */
    protected static DateTime at(String localDateTime) {
        DateTime now = DateTime.parse(localDateTime);
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());
        return now;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity_ launch(Intent intent) {
        // setup drives the activity through to resumed and visible; idle then runs the work it
        // posted.
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the doors in table order, row by row, not sorted by date.
     */
    protected static List<DoorView> doors(MainActivity_ activity) {
        List<DoorView> doors = new ArrayList<>();
        TableLayout table = activity.findViewById(R.id.thedoors);
        for (int row = 0; row < table.getChildCount(); row++) {
            ViewGroup tableRow = (ViewGroup) table.getChildAt(row);
            for (int i = 0; i < tableRow.getChildCount(); i++) {
                doors.add((DoorView) tableRow.getChildAt(i));
            }
        }
        return doors;
    }

    protected static DoorView door(MainActivity_ activity, int date) {
        for (DoorView door : doors(activity)) {
            if (door.getDate() == date) {
                return door;
            }
        }
        // Failing here keeps a missing door from turning into a null pointer later in the test.
        throw new AssertionError("no door " + date);
    }

    protected static Fragment shown(MainActivity_ activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the day so a test can change it and store it again.
     */
    protected Day storeDay(int date, int year, boolean open) {
        Day day = new Day();
        day.setDay(date);
        day.setYear(year);
        day.setOpen(open);
        AdventStore_.getInstance_(app).updateOrInsertDay(day);
        return day;
    }

    protected AdventStats_ stats() {
        return new AdventStats_(app);
    }

    protected AdventPrefs_ prefs() {
        return new AdventPrefs_(app);
    }

    /** The text of the snackbar last shown, which stands at the end of the window's content. */
    protected static String snackbarText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View bar = content.getChildAt(content.getChildCount() - 1);
        // The bar's first child holds the message text; DailyTest clicks the second child as the
        // snackbar's action.
        return ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString();
    }
}
