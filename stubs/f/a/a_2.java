package f.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PermissionsDispatcher's table of permissions that came after API level 1, each with
 * the level that added it (its package needs androidx and keeps the table private).
 */
public final class a_2 {

    public static final Map<String, Integer> a = new HashMap<>();

    static {
        a.put("android.permission.WRITE_EXTERNAL_STORAGE", 4);
        a.put("android.permission.READ_EXTERNAL_STORAGE", 16);
        a.put("android.permission.BODY_SENSORS", 20);
        a.put("android.permission.READ_CALL_LOG", 16);
        a.put("android.permission.WRITE_CALL_LOG", 16);
        a.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        a.put("android.permission.USE_SIP", 9);
    }

    private a_2() {
    }
}
