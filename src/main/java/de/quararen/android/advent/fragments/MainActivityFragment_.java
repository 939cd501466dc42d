/*
 * Wires MainActivityFragment into the lifecycle. In onCreate, init_ sets prefs and store,
 * registers this fragment for view-change callbacks and turns on the options menu. onCreateView
 * inflates R.layout.calendar when the parent returns no view. onViewCreated fires the notifier,
 * whose onViewChanged looks up table and snowPlaceholder, sets the action bar and calls addDoors.
 * FragmentBuilder_ creates instances that carry the builder's arguments.
 */
package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import de.quararen.android.advent.AdventPrefs_;
import de.quararen.android.advent.R;
import de.quararen.android.advent.persistence.AdventStore_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MainActivityFragment_
    extends MainActivityFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is this fragment's notifier only during init_ and super.onCreate,
        // then goes back to its earlier value.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MainActivityFragment_.FragmentBuilder_ builder() {
        return new MainActivityFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new AdventPrefs_(getActivity());
        // Registration goes to the notifier installed in onCreate, which is why init_ must run
        // between the two replaceNotifier calls; onViewCreated later fires it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        store = AdventStore_.getInstance_(getActivity());
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup gives null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_ .findViewById(id);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.mainmenu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view wins; the calendar layout is only a fallback for when the parent
        // returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.calendar, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the view fields means destroyed views are not held until onViewChanged sets
        // them again.
        table = null;
        snowPlaceholder = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This runs from onViewCreated, after onCreateView, so both views exist; addDoors must
        // follow the table lookup because it adds rows to table, and onResume's updateDoors relies
        // on the doors it builds.
        table = ((TableLayout) hasViews.internalFindViewById(R.id.thedoors));
        snowPlaceholder = ((FrameLayout) hasViews.internalFindViewById(R.id.snow_placeholder));
        setActionbar();
        addDoors();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainActivityFragment>
    {


        @Override
        public MainActivityFragment build() {
            // The subclass is returned so that init_ and onViewChanged run for the built fragment.
            MainActivityFragment_ fragment_ = new MainActivityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
