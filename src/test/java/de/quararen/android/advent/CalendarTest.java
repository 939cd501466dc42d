/*
 * Checks the door calendar end to end. It covers the grid built on start, what a click does for a
 * door before, on or after its date, the reset menu, the snow effect, and the store's queries,
 * transactions and schema upgrade. Tests seed days with storeDay before launch, because the doors
 * read the store when the screen is built. Most tests read results back from AdventStore_, the
 * stats preferences or the shown fragment.
 */
package de.quararen.android.advent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TableLayout;

import de.quararen.android.advent.fragments.DailyFragment;
import de.quararen.android.advent.fragments.MainActivityFragment;
import de.quararen.android.advent.persistence.AdventStore;
import de.quararen.android.advent.persistence.AdventStore_;
import de.quararen.android.advent.persistence.Day;
import de.quararen.android.advent.views.DoorView;

import io.requery.Transaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

public class CalendarTest extends AppTestBase {

    /**
     * Only the text color tells an open door from a shut one: opaque black counts as open.
     */
    private static boolean isOpen(DoorView door) {
        return door.text.getCurrentTextColor() == 0xff000000;
    }

    @Test
    public void startShowsTheAppNameAnd24DoorsInRowsOfFiveWithThisYearsOpenDaysOpen() {
        at("2026-12-10T09:00");
        storeDay(3, 2026, true);
        // An open day from 2025 must not open door 4 this year.
        storeDay(4, 2025, true);
        MainActivity_ activity = launch(null);

        assertEquals(app.getString(R.string.app_name), activity.getActionBar().getTitle());
        TableLayout table = activity.findViewById(R.id.thedoors);
        List<Integer> rowSizes = new ArrayList<>();
        for (int row = 0; row < table.getChildCount(); row++) {
            rowSizes.add(((ViewGroup) table.getChildAt(row)).getChildCount());
        }
        // 24 doors in rows of five leave four doors in the last row.
        assertEquals(Arrays.asList(5, 5, 5, 5, 4), rowSizes);
        List<Integer> dates = new ArrayList<>();
        for (DoorView door : doors(activity)) {
            dates.add(door.getDate());
            assertEquals(door.getDate() == 3, isOpen(door));
        }
        // The dates are sorted because only the set of dates is checked, not their place in the
        // grid. With 24 entries, matching 1 to 24 in order proves each date appears exactly once.
        dates.sort(null);
        for (int date = 1; date <= 24; date++) {
            assertEquals(date, (int) dates.get(date - 1));
        }
    }

    @Test
    public void aDoorOnOrAfterItsDayInDecemberOpensAndShowsItsPicture() {
        DateTime now = at("2026-12-05T10:00");
        MainActivity_ activity = launch(null);
        door(activity, 5).performClick();
        activity.getFragmentManager().executePendingTransactions();
        // with fancy graphics the daily screen comes in through the open_door animation
        assertEquals(0f, shown(activity).getView().getScaleX(), 0f);
        idle();

        Day day = AdventStore_.getInstance_(app).getThisYearsDay(5);
        assertTrue(day.isOpen());
        assertEquals(1, day.getTimesOpened());
        // lastOpened must equal the fixed clock set by at.
        assertEquals(now.getMillis(), day.getLastOpened().getMillis());
        assertEquals(1, (int) stats().timesOpenedSuccessfully().get());
        assertEquals(5, ((DailyFragment) shown(activity)).meta.getDayNumber());
    }

    @Test
    public void aClosedStoredDoorOpensAgainAndWithoutFancyGraphicsWithoutAnimation() {
        at("2026-12-05T10:00");
        storeDay(2, 2026, false);
        prefs().edit().fancyGraphics().put(false).apply();
        MainActivity_ activity = launch(null);
        door(activity, 2).performClick();
        activity.getFragmentManager().executePendingTransactions();
        // Without fancy graphics, the fragment appears at full scale at once.
        assertEquals(1f, shown(activity).getView().getScaleX(), 0f);
        idle();

        Day day = AdventStore_.getInstance_(app).getThisYearsDay(2);
        assertTrue(day.isOpen());
        assertEquals(1, day.getTimesOpened());
    }

    @Test
    public void aLaterDoorInDecemberStaysShutWithAMessage() {
        at("2026-12-05T10:00");
        MainActivity_ activity = launch(null);
        door(activity, 6).performClick();

        // The message is drawn from the earlyopen array, so the test checks only that it is one of
        // them.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.earlyopen))
                .contains(snackbarText(activity)));
        assertEquals(1, (int) stats().timesOpenedTooEarly().get());
        // A door opened too early is not stored at all.
        assertNull(AdventStore_.getInstance_(app).getThisYearsDay(6));

        prefs().edit().niceToasts().put(true).apply();
        door(activity, 24).performClick();
        // With niceToasts on, the neutral message is shown instead.
        assertEquals(app.getString(R.string.earlyopen_neutral), snackbarText(activity));
        assertEquals(2, (int) stats().timesOpenedTooEarly().get());
    }

    @Test
    public void beforeDecemberEveryDoorCountsTheDaysToTheFirst() {
        at("2026-11-20T10:00");
        MainActivity_ activity = launch(null);
        door(activity, 1).performClick();

        // From 20 November to 1 December is 11 days, and that number is formatted into the
        // message.
        assertEquals(app.getString(R.string.pre_month, 11), snackbarText(activity));
        assertNull(AdventStore_.getInstance_(app).getThisYearsDay(1));
    }

    @Test
    public void resetClosesEveryStoredDoorAndCountsTheReset() {
        at("2026-12-10T09:00");
        storeDay(3, 2026, true);
        storeDay(7, 2026, true);
        MainActivity_ activity = launch(null);
        assertTrue(isOpen(door(activity, 3)));

        shadowOf(activity).clickMenuItem(R.id.menuitem_reset);

        assertEquals(0, AdventStore_.getInstance_(app).getOpenedDays().toList().size());
        assertEquals(1, (int) stats().timesReset().get());
        for (DoorView door : doors(activity)) {
            assertFalse(isOpen(door));
        }
        // After the reset, the grid fragment is the one shown.
        assertTrue(shown(activity) instanceof MainActivityFragment);
    }

    @Test
    public void aDayFirstOpenedAfterNowMakesATimeTraveler() {
        at("2026-12-10T09:00");
        launch(null);
        assertFalse(stats().timeTraveler().get());

        Day future = storeDay(1, 2026, true);
        // The next launch sees a firstOpened one day ahead of the fixed clock.
        future.setFirstOpened(DateTime.now().plusDays(1));
        AdventStore_.getInstance_(app).updateOrInsertDay(future);
        launch(null);
        assertTrue(stats().timeTraveler().get());
    }

    @Test
    public void fancyGraphicsLetItSnowOverThePlaceholderUntilStop() throws Exception {
        at("2026-12-10T09:00");
        // The controller is kept so the same activity can be paused, stopped, restarted and
        // resumed.
        org.robolectric.android.controller.ActivityController<MainActivity_> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity_.class).setup();
        idle();
        ViewGroup placeholder = controller.get().findViewById(R.id.snow_placeholder);
        assertEquals(1, placeholder.getChildCount());
        assertTrue(placeholder.getChildAt(0) instanceof b.d.a.c_2);

        // The fragment keeps its snow object in a private field, which the test reads by
        // reflection.
        Field field = MainActivityFragment.class.getDeclaredField("particle");
        field.setAccessible(true);
        b.d.a.d_2 particle = (b.d.a.d_2) field.get(shown(controller.get()));
        // After stop, the object kept by the fragment must refuse new timer tasks; restart and
        // resume must replace it with a different object.
        controller.pause().stop();
        assertEquals(particle.h, particle.k);
        assertThrows(IllegalStateException.class, () -> particle.n.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 0L));
        controller.restart().resume();
        idle();
        b.d.a.d_2 resumed = (b.d.a.d_2) field.get(shown(controller.get()));
        assertNotSame(particle, resumed);
        assertEquals(-1L, resumed.k);

        prefs().edit().fancyGraphics().put(false).apply();
        // A new launch after fancy graphics are turned off leaves the placeholder empty.
        ViewGroup calm = launch(null).findViewById(R.id.snow_placeholder);
        assertEquals(0, calm.getChildCount());
    }

    @Test
    public void storeQueriesByDayYearOpenAndFirstOpened() {
        at("2026-12-10T09:00");
        AdventStore store = AdventStore_.getInstance_(app);
        storeDay(1, 2026, true);
        storeDay(2, 2026, false);
        storeDay(1, 2025, true);
        Day later = storeDay(3, 2026, true);
        later.setFirstOpened(DateTime.now().plusHours(1));
        store.updateOrInsertDay(later);

        assertEquals(2025, store.getDay(2025, 1).getYear());
        assertNull(store.getDay(2024, 1));
        // There are four rows in all. Three are open (day 1 of 2026, day 1 of 2025 and day 3), two
        // of them this year, and only day 3 was first opened after now.
        assertEquals(4, store.getAllDays().toList().size());
        assertEquals(3, store.getOpenedDays().toList().size());
        assertEquals(2, store.getOpenedDaysCurrentYear().toList().size());
        assertEquals(3, store.getDaysFirstOpenedAfterNow().toList().get(0).getDay());
        assertEquals(3, store.setThisYearsDaysUnopened());
        // The second call reports no rows, because nothing is left to change.
        assertEquals(0, store.setThisYearsDaysUnopened());
        later.setFirstOpened(null);
        store.updateOrInsertDay(later);
        // A new AdventStore reads the row back, so this checks that null was written and not just
        // kept in the object.
        assertNull(new AdventStore(app).getDay(2026, 3).getFirstOpened());
    }

    @Test
    public void updateOrInsertDayJoinsARunningTransactionAndCommitsItsOwn() {
        at("2026-12-10T09:00");
        AdventStore store = AdventStore_.getInstance_(app);
        // A transaction is begun outside updateOrInsertDay. The write inside storeDay joins it, so
        // the rollback discards day 8.
        Transaction transaction = store.store.transaction();
        transaction.begin();
        storeDay(8, 2026, true);
        transaction.rollback();
        transaction.close();
        assertNull(store.getThisYearsDay(8));

        // With no transaction running, the method commits on its own.
        storeDay(8, 2026, true);
        assertNotNull(store.getThisYearsDay(8));
    }

    @Test
    public void upgradeFromVersionTwoKeepsTheDaysWithTheirYear() {
        // Builds a version 2 database under the name the store opens, with the old daymodel table
        // and one row.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("default"), null);
        old.execSQL("CREATE TABLE daymodel(datenumber INTEGER PRIMARY KEY, firstOpened VARCHAR(29), isOpen BOOLEAN, lastOpened VARCHAR(29), timesOpened INTEGER NOT NULL)");
        old.execSQL("INSERT INTO daymodel VALUES (4, '2017-12-04T08:00:00.000+01:00', 1, '2017-12-05T08:00:00.000+01:00', 3)");
        old.setVersion(2);
        old.close();

        // Opening the store upgrades the file; finding the row under year 2017 and day 4 shows
        // that the upgrade gave the old day a year.
        Day day = new AdventStore(app).getDay(2017, 4);
        assertTrue(day.isOpen());
        assertEquals(2, day.getTimesOpened());
        assertEquals(5, day.getLastOpened().getDayOfMonth());
    }
}
