/*
 * Keeps a static reference to the application, set in onCreate before the parent's setup runs;
 * setForTesting can replace it.
 */
package de.quararen.android.advent;

public final class AdventApp_
    extends AdventApp
{

    private static AdventApp INSTANCE_;

    public static AdventApp getInstance() {
        return INSTANCE_;
    }

    private void init_() {
    }

    public static void setForTesting(AdventApp application) {
        INSTANCE_ = application;
    }

    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

}
