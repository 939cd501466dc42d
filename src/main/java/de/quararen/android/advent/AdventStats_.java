/*
 * Typed access to usage statistics kept in a private SharedPreferences file of their own. Getters
 * return fields bound to a literal key and a default; edit() builds an editor over the same
 * preferences for writing them back. Keys are plain strings, so renaming one leaves the stored
 * value behind under the old name.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AdventStats_
    extends SharedPreferencesHelper
{


    public AdventStats_(Context context) {
        // This is a separate "AdventStats" file, independent of the user settings.
        super(context.getSharedPreferences("AdventStats", Context.MODE_PRIVATE));
    }

    public AdventStatsEditor_ edit() {
        return new AdventStatsEditor_(getSharedPreferences());
    }

    public BooleanPrefField timeTraveler() {
        return booleanField("timeTraveler", false);
    }

    public IntPrefField timesOpenedSuccessfully() {
        // Counters start at 0 on a fresh install or after the preferences file is cleared.
        return intField("timesOpenedSuccessfully", 0);
    }

    public IntPrefField timesOpenedTooEarly() {
        return intField("timesOpenedTooEarly", 0);
    }

    public IntPrefField timesReset() {
        return intField("timesReset", 0);
    }

    public static final class AdventStatsEditor_
        extends EditorHelper<AdventStatsEditor_>
    {


        /**
         * The editor wraps the same SharedPreferences instance, so committed values are seen by
         * this helper's getters.
         */
        public AdventStatsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AdventStatsEditor_> timeTraveler() {
            // Editor key strings repeat the getter keys; both must change together.
            return booleanField("timeTraveler");
        }

        public IntPrefEditorField<AdventStatsEditor_> timesOpenedSuccessfully() {
            return intField("timesOpenedSuccessfully");
        }

        public IntPrefEditorField<AdventStatsEditor_> timesOpenedTooEarly() {
            return intField("timesOpenedTooEarly");
        }

        public IntPrefEditorField<AdventStatsEditor_> timesReset() {
            return intField("timesReset");
        }
    }

}
