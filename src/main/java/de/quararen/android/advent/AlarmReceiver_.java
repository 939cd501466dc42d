/*
 * Receiver that fetches the shared AlarmController before dispatching, then sends boot and
 * package-replaced actions to rescheduling and the custom wake-up action to the notification
 * handler; other actions are ignored.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public final class AlarmReceiver_
    extends AlarmReceiver
{

    public final static String ACTIONS_RECEIVED_WAKEUP = "de.quararen.android.advent.alarm";
    public final static List<String> ACTIONS_RECEIVED_PACKAGE_CHANGE_OR_BOOT = Arrays.asList(Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_BOOT_COMPLETED);

    private void init_(Context context) {
        alarmController = AlarmController_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before dispatch, because receivedPackageChangeOrBoot uses alarmController.
        init_(context);
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTIONS_RECEIVED_PACKAGE_CHANGE_OR_BOOT.contains(action)) {
            receivedPackageChangeOrBoot();
        } else {
            if (ACTIONS_RECEIVED_WAKEUP.equals(action)) {
                receivedWakeup(context, intent);
            }
        }
    }

}
