package a.b.c.a;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentCompat (Google's repository only): a.a is
 * requestPermissions, handed on to the platform fragment.
 */
public final class a_2 {

    private a_2() {
    }

    public static final class a {

        private a() {
        }

        public static void a(Fragment fragment, String[] permissions, int requestCode) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
