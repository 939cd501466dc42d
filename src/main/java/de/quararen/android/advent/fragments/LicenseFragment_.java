package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.quararen.android.advent.R;
import de.quararen.android.advent.model.DayInfo;

import e.a.a.b.d_2;
import e.a.a.e.a_2;
import e.a.a.e.b_2;
import e.a.a.e.c_2;
import e.b.e_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads meta from the arguments and binds the dialog's views and link buttons for LicenseFragment.
 * Create it through builder() so that meta is set.
 */
public final class LicenseFragment_ extends LicenseFragment
        implements a_2, b_2 {

    public static final String META_ARG = "meta";
    private final c_2 onViewChangedNotifier_ = new c_2();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static c_2.a is replaced only while init_ and super.onCreate run and is restored
        // afterwards.
        c_2 previousNotifier = c_2.a;
        c_2.a = onViewChangedNotifier_;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a = previousNotifier;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(META_ARG)) {
                // A missing "meta" argument leaves meta null. setTexts tolerates that, but
                // flickrClicked dereferences it.
                meta = e_2.a(args.getParcelable(META_ARG));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanType) {
        return (T) beans_.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // A view from the base class takes precedence, and R.layout.license is only the
            // fallback.
            contentView_ = inflater.inflate(R.layout.license, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View fields are cleared along with the view, and internalFindViewById returns null until
        // the next onCreateView.
        author = null;
        name = null;
        title = null;
        license = null;
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        author = ((TextView) hasViews.internalFindViewById(R.id.license_author));
        name = ((TextView) hasViews.internalFindViewById(R.id.license_name));
        title = ((TextView) hasViews.internalFindViewById(R.id.license_title));
        license = ((ImageView) hasViews.internalFindViewById(R.id.license_image));
        {
            // A link button missing from the layout is skipped, and its handler is then never
            // attached.
            View view = hasViews.internalFindViewById(R.id.license_link);
            if (view!= null) {
                @SuppressWarnings("unused")
        		final View.OnClickListener linkOnClickListener = 
                new View.OnClickListener() { 
                    @Override
                    public void onClick(View view) {
                        linkClicked();
                    }

                }
                ;
                view.setOnClickListener(linkOnClickListener);
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.license_flickr);
            if (view!= null) {
                @SuppressWarnings("unused")
        		final View.OnClickListener flickrOnClickListener = 
                new View.OnClickListener() { 
                    @Override
                    public void onClick(View view) {
                        flickrClicked();
                    }

                }
                ;
                view.setOnClickListener(flickrOnClickListener);
            }
        }
        // Texts are filled only after every view is bound, because setTexts writes to author,
        // title, license and name.
        setTexts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_ extends d_2<FragmentBuilder_, LicenseFragment> {

        @Override
        public LicenseFragment build() {
            LicenseFragment_ fragment_ = new LicenseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ meta(DayInfo meta) {
            // meta is stored under META_ARG and read back in onCreate, so it is restored when the
            // dialog is re-created.
            args.putParcelable(META_ARG, e_2.b(meta));
            return this;
        }
    }
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

}
