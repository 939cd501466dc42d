package de.quararen.android.advent;

import android.content.Context;
import android.content.SharedPreferences;

import e.a.a.c.BooleanEditorField;
import e.a.a.c.BooleanPref;
import e.a.a.c.PrefsEditorBase;
import e.a.a.c.IntEditorField;
import e.a.a.c.IntPref;
import e.a.a.c.SharedPrefsBase;

public final class AdventStats_
    extends SharedPrefsBase
{


    public AdventStats_(Context context) {
        // Mode 0 is MODE_PRIVATE. This is a separate "AdventStats" file, independent of the user
        // settings.
        super(context.getSharedPreferences("AdventStats", 0));
    }

    public AdventStatsEditor_ edit() {
        return new AdventStatsEditor_(getSharedPreferences());
    }

    public BooleanPref timeTraveler() {
        return booleanField("timeTraveler", false);
    }

    /**
     * Counters read 0 until first written.
     */
    public IntPref timesOpenedSuccessfully() {
        return intField("timesOpenedSuccessfully", 0);
    }

    public IntPref timesOpenedTooEarly() {
        return intField("timesOpenedTooEarly", 0);
    }

    public IntPref timesReset() {
        return intField("timesReset", 0);
    }

    /**
     * Keys are literal strings repeated from the getters above and must stay identical.
     */
    public static final class AdventStatsEditor_
        extends PrefsEditorBase<AdventStatsEditor_>
    {


        public AdventStatsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanEditorField<AdventStatsEditor_> timeTraveler() {
            return booleanField("timeTraveler");
        }

        public IntEditorField<AdventStatsEditor_> timesOpenedSuccessfully() {
            return intField("timesOpenedSuccessfully");
        }

        public IntEditorField<AdventStatsEditor_> timesOpenedTooEarly() {
            return intField("timesOpenedTooEarly");
        }

        public IntEditorField<AdventStatsEditor_> timesReset() {
            return intField("timesReset");
        }
    }

}
