/*
 * Binds the door's child views. Each constructor registers the view on its own notifier.
 * onFinishInflate inflates the door layout into the view once and fires that notifier.
 * onViewChanged then looks up window and text into the inherited fields. The static build methods
 * run this sequence for instances created in code.
 */
package de.quararen.android.advent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.quararen.android.advent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoorView_
    extends DoorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since build calls onFinishInflate and the
     * framework may call it as well.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Register this view as listener on its own notifier, then restore the previous global notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public DoorView_(Context context) {
        super(context);
        init_();
    }

    public DoorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DoorView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static DoorView build(Context context, AttributeSet attrs) {
        DoorView_ instance = new DoorView_(context, attrs);
        // Called explicitly because a view created in code gets no framework onFinishInflate, so
        // without it window and text would stay null.
        instance.onFinishInflate();
        return instance;
    }

    public static DoorView build(Context context, AttributeSet attrs, int defStyle) {
        DoorView_ instance = new DoorView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static DoorView build(Context context) {
        DoorView_ instance = new DoorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.door_view, this);
            // Must follow the inflate so the lookups in onViewChanged find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts fail if these ids name other view types in the layout.
        window = ((ImageView) hasViews.internalFindViewById(R.id.window));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
