/*
 * Wires StatisticFragment into the lifecycle: init_, run inside onCreate, registers this fragment
 * for view-change callbacks and sets store. onCreateView falls back to R.layout.statistics.
 * onViewCreated fires the notifier, whose onViewChanged finds doornum and calls loadStatistics,
 * which needs both fields set. FragmentBuilder_ creates instances that carry the builder's
 * arguments.
 */
package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.quararen.android.advent.R;
import de.quararen.android.advent.persistence.AdventStore_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class StatisticFragment_
    extends StatisticFragment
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
        // registerOnViewChangedListener inside init_ binds to the notifier in force at that
        // moment, so this call must stay between the two replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static StatisticFragment_.FragmentBuilder_ builder() {
        return new StatisticFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        store = AdventStore_.getInstance_(getActivity());
    }

    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view, as before onCreateView or after onDestroyView, every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_ .findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The statistics layout is used only when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.statistics, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // doornum is cleared along with the view and is found again in the next onViewChanged.
        doornum = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // doornum must be assigned before loadStatistics writes the day count into it; the count
        // is reloaded each time the view is created.
        doornum = ((TextView) hasViews.internalFindViewById(R.id.statistics_doornum));
        loadStatistics();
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
        extends FragmentBuilder<StatisticFragment_.FragmentBuilder_, StatisticFragment>
    {


        @Override
        public StatisticFragment build() {
            // Returning the subclass is what makes init_ and onViewChanged run for the built
            // fragment.
            StatisticFragment_ fragment_ = new StatisticFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
