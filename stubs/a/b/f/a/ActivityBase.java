package a.b.f.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity (Google's repository only): the layout's
 * Toolbar becomes the platform action bar, which a_2 wraps.
 */
public class ActivityBase extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 getSupportActionBar() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }
}
