/*
 * Concrete LicenseFragment that fills its fields and views through the lifecycle. onCreate
 * registers for view notifications and reads the Parcels-wrapped DayInfo from the arguments into
 * meta. onCreateView inflates the license layout, and onViewCreated then triggers onViewChanged.
 * That method binds the four display views, attaches click handlers to the link and flickr views,
 * and calls setTexts. FragmentBuilder_ builds the dialog with these arguments, as
 * DailyFragment.showLicense does.
 */
package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.quararen.android.advent.R;
import de.quararen.android.advent.model.DayInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

import java.util.HashMap;
import java.util.Map;

public final class LicenseFragment_ extends LicenseFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The argument key that the builder writes and injectFragmentArguments_ reads.
     */
    public static final String META_ARG = "meta";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is replaced only while init_ and super.onCreate run and is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just put in place, so onViewCreated's
        // notification reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments or the "meta" key, meta stays null, and setTexts then fills only
            // the dialog title.
            if (args.containsKey(META_ARG)) {
                meta = Parcels.unwrap(args.getParcelable(META_ARG));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanType) {
        return (T) beans_.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The license layout is inflated without attaching it; the dialog machinery places the
            // returned view.
            contentView_ = inflater.inflate(R.layout.license, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and its bound fields are cleared so a destroyed view is not held.
        contentView_ = null;
        author = null;
        name = null;
        title = null;
        license = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        author = ((TextView) hasViews.internalFindViewById(R.id.license_author));
        name = ((TextView) hasViews.internalFindViewById(R.id.license_name));
        title = ((TextView) hasViews.internalFindViewById(R.id.license_title));
        license = ((ImageView) hasViews.internalFindViewById(R.id.license_image));
        {
            // The link view is only looked up to attach its click handler and is not kept in a
            // field.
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
            // The flickr view is handled the same way, and a click opens meta's source URL.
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
        // Runs after binding, because setTexts writes to the views that were just found.
        setTexts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LicenseFragment> {

        @Override
        public LicenseFragment build() {
            LicenseFragment_ fragment_ = new LicenseFragment_();
            // The arguments carry meta into the new dialog, where onCreate unwraps it.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ meta(DayInfo meta) {
            // Wraps the DayInfo with Parcels under the "meta" key.
            args.putParcelable(META_ARG, Parcels.wrap(meta));
            return this;
        }
    }
    /**
     * Initialised when the object is built, before any getBean or putBean call.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

}
