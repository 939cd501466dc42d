/*
 * Keeps one AdventStore per process, created lazily on the first request from the application
 * context so the store does not hold on to the calling activity. Later calls ignore their context
 * argument and return the same instance.
 */
package de.quararen.android.advent.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdventStore_
    extends AdventStore
{

    private Context context_;
    private Object rootFragment_;

    private static AdventStore_ instance_;

    public static AdventStore_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AdventStore_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private AdventStore_(Context context) {
        super(context);
        context_ = context;
    }

    private AdventStore_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
    }

}
