package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's PermissionChecker (Google's repository only):
 * checkSelfPermission is handed on to the platform.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
