package de.quararen.android.advent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import e.a.a.c.BooleanEditorField;
import e.a.a.c.BooleanPref;
import e.a.a.c.PrefsEditorBase;
import e.a.a.c.SharedPrefsBase;
import e.a.a.c.StringEditorField;
import e.a.a.c.StringPref;

/**
 * Backed by the default shared preferences file, so these values are shared with anything else
 * that reads that file.
 */
public final class AdventPrefs_
    extends SharedPrefsBase
{

    private Context context_;

    public AdventPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    public BooleanPref alarm() {
        // Most keys come from string resources, so renaming a resource value orphans the stored
        // setting. firstLaunch uses a literal key instead.
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_not), true);
    }

    public AdventPrefsEditor_ edit() {
        return new AdventPrefsEditor_(getSharedPreferences(), context_);
    }

    public BooleanPref fancyGraphics() {
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_fancygraphics), true);
    }

    public BooleanPref firstLaunch() {
        // Defaults to true, so a fresh install reads true until something stores false.
        return booleanField("firstLaunch", true);
    }

    public BooleanPref niceToasts() {
        return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_neutraltoast), false);
    }

    public StringPref notificationTime() {
        // The default "8:00" is passed to LocalTime.parse by AlarmController and must stay
        // parseable.
        return stringField(context_.getString(de.quararen.android.advent.R.string.key_pref_not_time), "8:00");
    }

    /**
     * Must use the same keys as the getters above, or writes land under keys that are never read.
     */
    public static final class AdventPrefsEditor_
        extends PrefsEditorBase<AdventPrefsEditor_>
    {

        private Context context_;

        public AdventPrefsEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        public BooleanEditorField<AdventPrefsEditor_> alarm() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_not));
        }

        public BooleanEditorField<AdventPrefsEditor_> fancyGraphics() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_fancygraphics));
        }

        public BooleanEditorField<AdventPrefsEditor_> firstLaunch() {
            return booleanField("firstLaunch");
        }

        public BooleanEditorField<AdventPrefsEditor_> niceToasts() {
            return booleanField(context_.getString(de.quararen.android.advent.R.string.key_pref_neutraltoast));
        }

        public StringEditorField<AdventPrefsEditor_> notificationTime() {
            return stringField(context_.getString(de.quararen.android.advent.R.string.key_pref_not_time));
        }
    }

}
