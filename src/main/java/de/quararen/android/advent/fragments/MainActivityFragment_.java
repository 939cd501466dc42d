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

import e.a.a.b.d_2;
import e.a.a.e.a_2;
import e.a.a.e.b_2;
import e.a.a.e.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds prefs, store and views into MainActivityFragment. builder() creates this class, not the
 * plain superclass.
 */
public final class MainActivityFragment_
    extends MainActivityFragment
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

    public static MainActivityFragment_.FragmentBuilder_ builder() {
        return new MainActivityFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // prefs and store must be set before the views are bound, because onViewChanged reaches
        // updateDoors, which reads store.
        prefs = new AdventPrefs_(getActivity());
        c_2.b(this);
        store = AdventStore_.getInstance_(getActivity());
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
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
        if (contentView_ == null) {
            // The calendar layout is used only when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.calendar, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drop view references so this fragment doesn't hold on to a destroyed view tree.
        table = null;
        snowPlaceholder = null;
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        table = ((TableLayout) hasViews.internalFindViewById(R.id.thedoors));
        snowPlaceholder = ((FrameLayout) hasViews.internalFindViewById(R.id.snow_placeholder));
        setActionbar();
        addDoors();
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
        extends d_2<FragmentBuilder_, MainActivityFragment>
    {


        @Override
        public MainActivityFragment build() {
            MainActivityFragment_ fragment_ = new MainActivityFragment_();
            // Arguments collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
