package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

/**
 * Stand-in for the support library's two-state switch preference (Google's repository only): a
 * click turns it over once the change listener agrees; the row's Switch shows the stored boolean.
 */
public class SwitchPreferenceCompat extends Preference {

    private boolean checked;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setChecked(restorePersistedValue ? getPersistedBoolean(checked) : (Boolean) defaultValue);
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        frame.setVisibility(View.VISIBLE);
        if (frame.getChildCount() == 0) {
            Switch widget = new Switch(getContext());
            // the row takes the click, not the switch
            widget.setClickable(false);
            widget.setFocusable(false);
            frame.addView(widget);
        }
        ((Switch) frame.getChildAt(0)).setChecked(checked);
    }
}
