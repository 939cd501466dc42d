/*
 * Records usage counters in the stats preferences and per-day open records in the store, and logs
 * all four counters after each change. stats and store must be assigned before any method is
 * called.
 */
package de.quararen.android.advent;

import android.util.Log;

import de.quararen.android.advent.persistence.AdventStore;
import de.quararen.android.advent.persistence.Day;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class StatsController {
    public static final String TAG = "StatsController";

    public AdventStats_ stats;

    public AdventStore store;

    public void printStats() {
        Log.d(TAG, "timesOpenedSuccessfully=" + stats.timesOpenedSuccessfully().get()
                + " timesOpenedTooEarly=" + stats.timesOpenedTooEarly().get()
                + " timesReset=" + stats.timesReset().get()
                + " timeTraveler=" + stats.timeTraveler().get());
    }

    public void checkTimetravel() {
        // Any day whose first-open time lies after now counts as a match; nothing here sets the
        // flag back to false.
        if(store.getDaysFirstOpenedAfterNow().toList().size() > 0) {
            stats.timeTraveler().put(true); //We have one or more search results
        }
        printStats();
    }

    public void resetDoors() {
        // The count is read and then written as one more, for example 3 becomes 4, in two separate
        // calls.
        int resets = stats.timesReset().get();
        stats.timesReset().put(resets + 1);
        printStats();
    }

    /**
     * day is not used; only the overall too-early count grows.
     */
    public void openedDoorFailed(int day) {
        int opens = stats.timesOpenedTooEarly().get();
        stats.timesOpenedTooEarly().put(opens + 1);
        printStats();
    }

    public void openedDoorSuccess(int day) {
        Day d = store.getThisYearsDay(day);
        // If the store has no record of this day for this year, only the overall success count is
        // raised.
        if(null != d) {
            d.setLastOpened(DateTime.now());
            d.setTimesOpened(d.getTimesOpened() + 1);
            store.updateOrInsertDay(d);
        }
        int opens = stats.timesOpenedSuccessfully().get();
        stats.timesOpenedSuccessfully().put(opens + 1);
        printStats();
    }

}
