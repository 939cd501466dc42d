package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's DialogPreference (Google's repository only): a click on it
 * reaches the preference fragment's onDisplayPreferenceDialog, whose dialog shows the layout set
 * here.
 */
public abstract class DialogPreference extends Preference {

    private int dialogLayoutResId;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogLayoutResource(int dialogLayoutResId) {
        this.dialogLayoutResId = dialogLayoutResId;
    }

    public int getDialogLayoutResource() {
        return dialogLayoutResId;
    }
}
