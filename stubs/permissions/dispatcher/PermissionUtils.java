package permissions.dispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PermissionsDispatcher's table of permissions that came after API level 1, each with
 * the level that added it (its package needs androidx and keeps the table private).
 */
public final class PermissionUtils {

    public static final Map<String, Integer> MIN_SDK_PERMISSIONS = new HashMap<>();

    static {
        MIN_SDK_PERMISSIONS.put("android.permission.WRITE_EXTERNAL_STORAGE", 4);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_EXTERNAL_STORAGE", 16);
        MIN_SDK_PERMISSIONS.put("android.permission.BODY_SENSORS", 20);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_CALL_LOG", 16);
        MIN_SDK_PERMISSIONS.put("android.permission.WRITE_CALL_LOG", 16);
        MIN_SDK_PERMISSIONS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        MIN_SDK_PERMISSIONS.put("android.permission.USE_SIP", 9);
    }

    private PermissionUtils() {
    }
}
