/*
 * Concrete DailyFragment that connects the lifecycle to the base class. onCreate reads the
 * Parcels-wrapped DayInfo from the arguments into meta, sets assetReader and turns on the options
 * menu. onCreateView inflates the daily layout, and onViewCreated then triggers onViewChanged,
 * which binds the view fields, hooks up the license button and calls loadFromLocal and then
 * fadeOut. Menu clicks go to the share, download and license actions, and downloadItem alternates
 * with the permission dispatcher through permissionDispatcherCalled_. FragmentBuilder_ packs the
 * DayInfo into the arguments that onCreate later reads.
 */
package de.quararen.android.advent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.quararen.android.advent.AssetReader_;
import de.quararen.android.advent.R;
import de.quararen.android.advent.model.DayInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

import java.util.HashMap;
import java.util.Map;

public final class DailyFragment_ extends DailyFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The argument key that the builder writes and injectFragmentArguments_ reads.
     */
    public static final String META_ARG = "meta";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Records whether the next downloadItem call should save the file or go through the dispatcher
     * first.
     */
    private boolean permissionDispatcherCalled_;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is replaced only while init_ and super.onCreate run. It is restored
        // afterwards, so this fragment's value never stays in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just put in place, so notifyViewChanged in
        // onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        assetReader = AssetReader_.getInstance_(getActivity(), this);
        // Without this call, onCreateOptionsMenu is not invoked and the share, download and
        // license items are not shown.
        setHasOptionsMenu(true);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments or the "meta" key, meta stays null.
        if (args != null) {
            if (args.containsKey(META_ARG)) {
                meta = Parcels.unwrap(args.getParcelable(META_ARG));
            }
        }
    }

    @Override
    public void downloadItem() {
        // When the flag is false, the call sets it and runs the permission check again. When that
        // check passes, it calls back here with the flag true, which clears it and saves. A
        // granted click therefore checks twice and saves once.
        if (permissionDispatcherCalled_) {
        	permissionDispatcherCalled_ = false;
        	super.downloadItem();
        } else {
            permissionDispatcherCalled_ = true;
            DailyFragmentPermissionsDispatcher.downloadItemWithPermissionCheck(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanType) {
        // Returns null for a type that was never stored; the cast is not checked.
        return (T) beans_.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is unset
        // then.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated before super runs, so the base class finds menuitem_license when it
        // decides whether to hide it.
        menuInflater.inflate(R.menu.dailymenu, menu);
        super.onCreateOptionsMenu(menu,menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The daily layout is inflated without attaching it; the fragment system attaches the
            // returned view.
            contentView_ = inflater.inflate(R.layout.daily, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and its fields lets a destroyed view be released; fadeOut's listener
        // copes with license being null afterwards.
        contentView_ = null;
        image = null;
        license = null;
        mainLayout = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.menuitem_share: {
                shareSelected();
                return true;
            }
	        case R.id.menuitem_download: {
                downloadItemClicked();
                return true;
            }
	        case R.id.menuitem_license: {
                showLicense();
                return true;
            }
        }
        // Items not handled here go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] permissions) {
        super.onRequestPermissionsResult(requestCode, grantResults, permissions);
        // The int array, the third parameter, holds the grant results, and that is what the
        // dispatcher checks.
        DailyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, permissions);
        // Reset after the dispatcher runs, so a request that was not granted does not leave the
        // next download click in the save state.
        permissionDispatcherCalled_ = false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these ids missing from the layout leaves its field null.
        image = ((ImageView) hasViews.internalFindViewById(R.id.daily_image));
        license = ((ImageButton) hasViews.internalFindViewById(R.id.daily_license));
        mainLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.daily_main_layout));
        {
            View view = license;
            // Without a license button, no click handler is attached.
            if (view!= null) {
                @SuppressWarnings("unused")
        		final View.OnClickListener licenseOnClickListener = 
                new View.OnClickListener() { 
                    @Override
                    public void onClick(View view) {
                        showLicense();
                    }

                }
                ;
                view.setOnClickListener(licenseOnClickListener);
            }
        }
        // Runs only after binding, because loadFromLocal writes to image and license; fadeOut
        // starts after the badge has its background.
        loadFromLocal();
        fadeOut();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged now that the view is in place and internalFindViewById can find
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DailyFragment> {

        @Override
        public DailyFragment build() {
            DailyFragment_ fragment_ = new DailyFragment_();
            // The arguments carry meta into the new fragment, where onCreate unwraps it.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ meta(DayInfo meta) {
            // Wraps the DayInfo with Parcels so it can be put into the Bundle as a Parcelable.
            args.putParcelable(META_ARG, Parcels.wrap(meta));
            return this;
        }
    }
    /**
     * Field initialisers run when the object is built, whatever their position, so beans_ exists
     * before any method uses it.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

}
