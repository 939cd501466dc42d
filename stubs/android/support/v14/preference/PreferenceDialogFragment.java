/*
 * Builds an OK/Cancel dialog for the target fragment's preference named by the "key" argument,
 * records the button pressed, and on dismissal reports whether it was OK.
 */
package android.support.v14.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.preference.DialogPreference;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for the support library's PreferenceDialogFragment (Google's repository only): an
 * OK/Cancel dialog around onCreateDialogView for the preference that the "key" argument names in
 * the target fragment; closing it calls onDialogClosed with whether OK was pressed.
 */
public abstract class PreferenceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private int whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;

    public DialogPreference getPreference() {
        PreferenceFragment fragment = (PreferenceFragment) getTargetFragment();
        return (DialogPreference) fragment.findPreference(getArguments().getString("key"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        return new AlertDialog.Builder(context)
                .setTitle(getPreference().getTitle())
                .setView(onCreateDialogView(context))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    public View onCreateDialogView(Context context) {
        return LayoutInflater.from(context).inflate(getPreference().getDialogLayoutResource(), null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogClosed(whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    public abstract void onDialogClosed(boolean positiveResult);
}
