package a.b.a.a;

import android.content.Context;

/**
 * Stand-in for the support library's PermissionChecker (Google's repository only): g is
 * checkSelfPermission, handed on to the platform.
 */
public final class d_2 {

    private d_2() {
    }

    public static int g(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
