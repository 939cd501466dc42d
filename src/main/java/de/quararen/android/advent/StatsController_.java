package de.quararen.android.advent;

import android.content.Context;

import de.quararen.android.advent.persistence.AdventStore_;

import e.a.a.a_2;
import e.a.a.e.c_2;

/**
 * Singleton subclass; each stats method passes a task that wraps the parent call to a_2.a instead
 * of running the parent directly.
 */
public final class StatsController_ extends StatsController {
    private Context context_;

    private Object rootFragment_;

    private static StatsController_ instance_;

    public static StatsController_ getInstance_(Context context) {
        if (instance_ == null) {
            c_2 previousNotifier = c_2.a;
            c_2.a = null;
            instance_ = new StatsController_(context.getApplicationContext());
            instance_.init_();
            c_2.a = previousNotifier;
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
        // stats and store are set only here and must be set before any stats method runs.
        stats = new AdventStats_(context_);
        store = AdventStore_.getInstance_(context_);
    }

    @Override
    public void checkTimetravel() {
        a_2.a(new a_2.b_2("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // StatsController_.super calls the parent body; calling checkTimetravel()
                    // plainly would re-enter this override.
                    StatsController_.super.checkTimetravel();
                } catch (Throwable e) {
                    // A Throwable from the parent call goes to the default uncaught exception
                    // handler with the current thread instead of propagating out of execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void openedDoorFailed(final int day) {
        a_2.a(new a_2.b_2("", 0L, "") {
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
        a_2.a(new a_2.b_2("", 0L, "") {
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
        // each of them hands a further task to a_2.a.
        a_2.a(new a_2.b_2("", 0L, "") {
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
        a_2.a(new a_2.b_2("", 0L, "") {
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
