package android.support.v13.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentCompat (Google's repository only):
 * requestPermissions is handed on to the platform fragment.
 */
public final class FragmentCompat {

    private FragmentCompat() {
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
