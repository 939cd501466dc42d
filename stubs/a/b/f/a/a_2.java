package a.b.f.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's ActionBar (Google's repository only): q and r set the title,
 * n the up arrow, on the platform action bar.
 */
public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void q(int resId) {
        actionBar.setTitle(resId);
    }

    public void r(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void n(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
