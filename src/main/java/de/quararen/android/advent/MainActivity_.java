/*
 * Wraps MainActivity so its dependencies and views are filled in around the normal lifecycle.
 * onCreate installs this activity's notifier, runs init_ to build the prefs and fetch the shared
 * controllers and store, then calls the parent onCreate. Any setContentView call made after that,
 * including one inside the parent onCreate, sends a notification that runs onViewChanged, which
 * finds the layout and toolbar and calls setToolbar. Menu clicks are matched by item id and passed
 * to the parent's handler methods. Static intent factories return an IntentBuilder_ that starts
 * this activity from a support fragment, a platform fragment or a plain context.
 */
package de.quararen.android.advent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.quararen.android.advent.persistence.AdventStore_;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is pointed at this activity's notifier only for init_ and
        // super.onCreate, then put back, so it does not keep referring to this activity after
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs before the parent onCreate, so every field is already assigned when the parent code
     * first uses it; printDatabaseState comes last, after store has been set.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new AdventPrefs_(this);
        // Registers with whichever notifier is current at this moment, which onCreate has just set
        // to onViewChangedNotifier_; that is why init_ must run inside the replace and restore
        // window.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        statsController = StatsController_.getInstance_(this);
        metadataReader = MetadataReader_.getInstance_(this);
        alarmController = AlarmController_.getInstance_(this);
        store = AdventStore_.getInstance_(this);
        printDatabaseState();
    }

    /**
     * Holds one object per class key: putBean with a class that is already present replaces the
     * old entry, and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked, so an entry of the wrong type only fails at the caller's
        // assignment.
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "UnusedDeclaration"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast lets callers assign the view without a cast; a wrong target type throws
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        // A handled id returns true to consume the click; any other id, for example one from a
        // menu the parent adds, falls through to the parent's default handling.
        switch (itemId_) {
            case R.id.menuitem_reset: {
                resetDoorsSelected();
                return true;
            }
            case R.id.menuitem_preferences: {
                preferencesSelected();
                return true;
            }
            case android.R.id.home: {
                homeSelected();
                return true;
            }
            case R.id.menuitem_about: {
                aboutSelected();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each setContentView, so these lookups always read the layout that was most
        // recently set.
        mainLayout = hasViews.internalFindViewById(R.id.MainLinearLayout);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // Both fields are assigned before setToolbar runs, so it sees the newly found toolbar.
        setToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent call so that the views it looks up already
        // exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new MainActivity_.IntentBuilder_(fragmentSupport);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            // The fragment's activity serves as the context for building the intent, while the
            // fragment itself is kept so that it can start the activity and receive the result.
            super(fragmentSupport.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in a fixed order: support fragment, then platform fragment, then an Activity
            // context; only the first non-null or matching case is used.
            if (fragmentSupport_ != null) {
                // This support fragment call has no options parameter, so lastOptions is not
                // passed on here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it falls
                        // back to a plain start, and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter is bound to the context, not to the fragment that was passed in.
            return new PostActivityStarter(context);
        }

    }

}
