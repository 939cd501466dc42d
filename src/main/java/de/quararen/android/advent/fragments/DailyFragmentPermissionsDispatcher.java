/*
 * Lets DailyFragment.downloadItem run only when the WRITE_EXTERNAL_STORAGE permission is held.
 * downloadItemWithPermissionCheck calls target.downloadItem at once if the permission counts as
 * granted, and otherwise asks the user for it under request code 0. The fragment passes the answer
 * to onRequestPermissionsResult, which runs downloadItem only for that code and only when every
 * grant result is granted.
 */
package de.quararen.android.advent.fragments;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.PermissionChecker;

import permissions.dispatcher.PermissionUtils;

@Deprecated
public final class DailyFragmentPermissionsDispatcher {
    /**
     * Links the permission answer back to the download; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int REQUEST_DOWNLOADITEM = 0;
    private static final String[] PERMISSION_DOWNLOADITEM = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private DailyFragmentPermissionsDispatcher() {
    }

    public static void downloadItemWithPermissionCheck(DailyFragment target) {
        Context context = target.getActivity();

        String[] perms = PERMISSION_DOWNLOADITEM;
        boolean isGranted = true;
        // Checks each permission in turn and stops at the first one that is not granted.
        for (String perm : perms) {
            // Permissions newer than the running SDK level count as granted
            Integer minSdk = PermissionUtils.MIN_SDK_PERMISSIONS.get(perm);
            if (minSdk != null && Build.VERSION.SDK_INT < minSdk) {
                continue;
            }
            boolean isSdkM23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            boolean xiaomi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
            // On API 23 and later, devices whose manufacturer string matches the one checked take
            // the app-op path instead of the plain check.
            if (isSdkM23 && xiaomi) {
                // Xiaomi devices also need the matching app op to be allowed
                String op = AppOpsManager.permissionToOp(perm);
                // noteOp records the access and must return MODE_ALLOWED, and the permission must
                // also be granted. If permissionToOp gives null, isGranted keeps its value.
                if (op != null && (context.getSystemService(AppOpsManager.class).noteOp(op, android.os.Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED
                        || PermissionChecker.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)) {
                    isGranted = false;
                }
            } else {
                try {
                    // A RuntimeException thrown by the check is treated as not granted.
                    isGranted = (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(context, perm));
                } catch (RuntimeException e) {
                    isGranted = false;
                }
            }
            if (!isGranted) {
                break;
            }
        }

        if (isGranted) {
            target.downloadItem();
        } else {
            // The user's answer comes back through the fragment's onRequestPermissionsResult.
            FragmentCompat.requestPermissions(target, PERMISSION_DOWNLOADITEM, REQUEST_DOWNLOADITEM);
        }
    }

    public static void onRequestPermissionsResult(DailyFragment target, int requestCode, int[] grantResults) {
        // An empty result array counts as denied; otherwise a single denied entry is enough to
        // deny.
        boolean isGranted = grantResults.length != 0;
        for (int grantResult : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != grantResult) {
                isGranted = false;
                break;
            }
        }

        switch (requestCode) {
            case REQUEST_DOWNLOADITEM:
                if (isGranted) {
                    // A denial ends the flow silently, with no new request and no message.
                    target.downloadItem();
                }
                break;
            default:
                break;
        }
    }
}
