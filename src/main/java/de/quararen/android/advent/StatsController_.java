/*
 * Keeps one StatsController per process, built from the application context, with stats and store
 * assigned in init_. Every public stats method returns at once, and its parent logic runs later as
 * a background task. A caller therefore cannot see when an update has finished. Because the parent
 * methods end by calling printStats, each update also queues a follow-up logging task. Exceptions
 * thrown inside any task go to the default uncaught exception handler.
 */
package de.quararen.android.advent;

import android.content.Context;

import de.quararen.android.advent.persistence.AdventStore_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass; each stats method passes a task that wraps the parent call to
 * BackgroundExecutor.execute instead of running the parent directly.
 */
public final class StatsController_ extends StatsController {
    private Context context_;

    private Object rootFragment_;

    private static StatsController_ instance_;

    /**
     * The first call creates and initialises the instance; later calls ignore their context and
     * return that same object.
     */
    public static StatsController_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new StatsController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private StatsController_(Context context) {
        context_ = context;
    }

    private StatsController_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        // stats is built from the stored application context, and store is the shared store
        // instance, so every caller works on the same data.
        stats = new AdventStats_(context_);
        store = AdventStore_.getInstance_(context_);
    }

    @Override
    public void checkTimetravel() {
        // checkTimetravel returns before the store query runs, so the timeTraveler flag may still
        // be unchanged right after the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatsController_.super.checkTimetravel();
                } catch (Throwable e) {
                    // Any Throwable from the parent call is handed to the default uncaught handler
                    // rather than being left inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void openedDoorFailed(final int day) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatsController_.super.openedDoorFailed(day);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void openedDoorSuccess(final int day) {
        // The store lookup and write for this day run on the background thread, not on the
        // caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatsController_.super.openedDoorSuccess(day);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void printStats() {
        // The parent methods end by calling printStats(), which dispatches to this override, so
        // each of them hands a further task to BackgroundExecutor.execute.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatsController_.super.printStats();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void resetDoors() {
        // The read of timesReset and the write of the new value both run inside the task, not on
        // the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    StatsController_.super.resetDoors();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
