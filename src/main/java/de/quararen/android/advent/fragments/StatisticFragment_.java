package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.quararen.android.advent.R;
import de.quararen.android.advent.persistence.AdventStore_;

import e.a.a.b.d_2;
import e.a.a.e.a_2;
import e.a.a.e.b_2;
import e.a.a.e.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds store and the door-count view into StatisticFragment. builder() creates this class.
 */
public final class StatisticFragment_
    extends StatisticFragment
    implements a_2, b_2
{

    private final c_2 onViewChangedNotifier_ = new c_2();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // c_2.a points at this fragment's notifier only during init_ and super.onCreate, then goes
        // back to its earlier value.
        c_2 previousNotifier = c_2.a;
        c_2.a = onViewChangedNotifier_;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a = previousNotifier;
    }

    public static StatisticFragment_.FragmentBuilder_ builder() {
        return new StatisticFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
        // store must be set before the view is bound, because onViewChanged calls loadStatistics.
        store = AdventStore_.getInstance_(getActivity());
    }

    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_ .findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The statistics layout is used only when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.statistics, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drop the view reference so this fragment doesn't hold on to a destroyed view.
        doornum = null;
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        // The count is reloaded each time the view is recreated.
        doornum = ((TextView) hasViews.internalFindViewById(R.id.statistics_doornum));
        loadStatistics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends d_2<StatisticFragment_.FragmentBuilder_, StatisticFragment>
    {


        @Override
        public StatisticFragment build() {
            StatisticFragment_ fragment_ = new StatisticFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
