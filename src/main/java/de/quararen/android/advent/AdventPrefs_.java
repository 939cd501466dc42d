/*
 * Typed access to the AdventPrefs settings in the app's default SharedPreferences file. Each
 * getter returns a field bound to one key and its default, and edit() returns an editor whose
 * methods bind the same keys for writing. Every key except firstLaunch comes from a string
 * resource, so any code that reads those resources addresses the same entries; the context is kept
 * only to resolve them on each call.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AdventPrefs_
    extends SharedPreferencesHelper
{

    private Context context_;

    public AdventPrefs_(Context context) {
        // Uses the default preferences file rather than a named one like AdventStats_.
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    public BooleanPrefField alarm() {
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_not), true);
    }

    public AdventPrefsEditor_ edit() {
        return new AdventPrefsEditor_(getSharedPreferences(), context_);
    }

    public BooleanPrefField fancyGraphics() {
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_fancygraphics), true);
    }

    public BooleanPrefField firstLaunch() {
        // The only literal key; it defaults to true, so the first read after install reports a
        // first launch.
        return booleanField("firstLaunch", true);
    }

    public BooleanPrefField niceToasts() {
        // Unlike the other flags this defaults to false, so early-open messages come from the
        // random list until it is turned on.
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_neutraltoast), false);
    }

    public StringPrefField notificationTime() {
        // Stored as text and parsed as a LocalTime by AlarmController; the default 8:00 is eight
        // in the morning.
        return stringField(context_.getString(de.quararen.android.advent.R.string.key_pref_not_time), "8:00");
    }

    public static final class AdventPrefsEditor_
        extends EditorHelper<AdventPrefsEditor_>
    {

        private Context context_;

        public AdventPrefsEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        /**
         * Editor keys must match the getter keys exactly, or writes land in entries the getters
         * never read.
         */
        public BooleanPrefEditorField<AdventPrefsEditor_> alarm() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_not));
        }

        public BooleanPrefEditorField<AdventPrefsEditor_> fancyGraphics() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_fancygraphics));
        }

        public BooleanPrefEditorField<AdventPrefsEditor_> firstLaunch() {
            return booleanField("firstLaunch");
        }

        public BooleanPrefEditorField<AdventPrefsEditor_> niceToasts() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_neutraltoast));
        }

        public StringPrefEditorField<AdventPrefsEditor_> notificationTime() {
            return stringField(context_.getString(de.quararen.android.advent.R.string.key_pref_not_time));
        }
    }

}
